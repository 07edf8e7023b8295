/*
 * Runs CemProfileSync against a BackendServer and checks the profile id it stores in the app's
 * preferences. The work ends off the test thread, so the tests poll with Await.until. request
 * waits for one more callback before returning, so its calls run one after another.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;

import backend.BackendServer;

import cem.CemRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import preferences.AppPreferences;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class CemProfileSyncTest {
    /**
     * The preference key the synced profile id is stored under.
     */
    private static final String PROFILE_ID = "CEM_PUSH_NOTIFICATION_PROFILE_ID";

    private BackendServer backend;
    private SharedPreferences prefs;
    private final List<Boolean> results = new ArrayList<>();
    // Held here: CemProfileSync keeps its listener only weakly.
    private final Function1<Boolean, Unit> callback = registered -> {
        results.add(registered);
        return Unit.INSTANCE;
    };

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(config.AppConfig.Companion.getString("host"));
        prefs = AppPreferences.INSTANCE.getPreferences();
    }

    @Test
    public void tripListSendsItsPnrsAndStoresTheProfileId() {
        // BBB222 has no flights or departure date; TripListParser gives it an empty flight list
        // and departure 0, and the expected profile still covers its PNR.
        CemProfileSync.INSTANCE.fetchBookingReferenceDataFromTripList(
                "[{\"id\":\"AAA111\",\"departureDate\":1,\"flights\":[{\"date\":1}]},{\"id\":\"BBB222\"}]", "pkg");

        Await.until(() -> !prefs.getString(PROFILE_ID, "").isEmpty());
        assertEquals(backend.cemProfiles.profileId("AAA111", "BBB222"), prefs.getString(PROFILE_ID, ""));
    }

    @Test
    public void theFirstProfileIdIsKeptAndAnErrorReportsTheEarlierFlag() {
        request(new JSONArray().put("CCC333"));
        request(new JSONArray().put("DDD444"));
        // The server refuses an empty PNR list.
        request(new JSONArray());

        // All three calls report true, the refused third one included, because an error passes on
        // the flag the earlier calls left.
        assertEquals(List.of(true, true, true), results);
        assertNotNull(backend.cemProfiles.profileId("DDD444"));
        // The server made a profile for DDD444, yet the stored id is still the one for CCC333.
        assertEquals(backend.cemProfiles.profileId("CCC333"), prefs.getString(PROFILE_ID, ""));
    }

    private void request(JSONArray pnrs) {
        // The count before the call lets the wait below end on exactly one new callback.
        int before = results.size();
        CemProfileSync.INSTANCE.requestCemProfile(CemRequestBuilder.INSTANCE.getRequestType(), pnrs, "pkg", callback);
        Await.until(() -> results.size() > before);
    }
}
