/*
 * Drives Below15Notifier against a BackendServer started at the configured host, then inspects
 * what the server holds. The sends finish off the test thread, so each test polls with Await.until
 * before asserting. setUp stores token-1 under FCM_TOKEN, and held looks registrations up by that
 * same token.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Log;

import backend.BackendServer;

import java.util.GregorianCalendar;
import java.util.List;

import model.Flight;
import model.Trip;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import preferences.AppPreferences;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class Below15NotifierTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(config.AppConfig.Companion.getString("host"));
        AppPreferences.INSTANCE.getPreferences().edit().putString("FCM_TOKEN", "token-1").apply();
    }

    /** Noon of a day in March 2030, in the device's time zone. */
    private static long march(int day) {
        // Month 2 is March because GregorianCalendar counts months from zero. The millis are taken
        // in the default time zone, which DateFormatter also formats in, so march(1) reads as
        // 20300301.
        return new GregorianCalendar(2030, 2, day, 12, 0).getTimeInMillis();
    }

    private static Trip trip(String id, long departure) {
        // Every test trip has flights on 1 and 5 March; its departure is set apart from them.
        return new Trip(id, List.of(new Flight(march(1)), new Flight(march(5))), departure);
    }

    private JSONObject held(String tripId) {
        return backend.below15Registrations.registration(tripId, "token-1");
    }

    @Test
    public void putRegistersTheTripWithItsNotificationData() throws Exception {
        Below15Notifier.INSTANCE.fetchBelow15Reference(trip("PUT123", march(1)), "PUT");
        Await.until(() -> held("PUT123") != null);

        // March has 31 days, so 5 March plus 30 days is 4 April, the expiry checked below.
        JSONObject payload = held("PUT123");
        assertEquals("20300301", payload.getString("departureDate"));
        JSONObject data = payload.getJSONObject("notificationData");
        // LanguageInfo upper-cases the language code, hence EN rather than en.
        assertEquals("EN", data.getJSONObject("language").getString("languageCode"));
        // The last flight (5 March) plus 30 days.
        assertEquals("20300404", data.getString("expiryDate"));
        // Comparing the array's text also pins the order of the three types.
        assertEquals("[\"DELAY\",\"CANCELLATION\",\"GATE_CHANGE\"]", data.getJSONArray("notificationTypes").toString());
    }

    @Test
    public void deleteDropsTheRegistrationWithoutNotificationData() {
        Trip trip = trip("DEL123", march(1));
        Below15Notifier.INSTANCE.fetchBelow15Reference(trip, "PUT");
        Await.until(() -> held("DEL123") != null);

        // A DELETE carries no expiry, so a trip without flights is unregistered too.
        Trip flightless = new Trip("DEL123", List.of(), march(1));
        Below15Notifier.INSTANCE.fetchBelow15Reference(flightless, "DELETE");
        Await.until(() -> held("DEL123") == null);
        // Building the payload directly shows that a DELETE carries no notificationData.
        assertNull(Below15Notifier.INSTANCE.buildBelow15Payload(flightless, "DELETE").getNotificationData());
    }

    @Test
    public void zeroDepartureSendsNothingAndAFailedDeleteIsOnlyLogged() {
        // A departure of 0 is expected to register nothing.
        Below15Notifier.INSTANCE.fetchBelow15Reference(trip("ZERO12", 0L), "PUT");
        Below15Notifier.INSTANCE.fetchBelow15Reference(trip("UNKNWN", march(1)), "DELETE");

        // Waits for the DELETE of an unregistered trip to be logged as an error carrying 404; only
        // then is ZERO12 checked for absence.
        Await.until(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.msg.contains("404")));
        assertNull(held("ZERO12"));
    }
}
