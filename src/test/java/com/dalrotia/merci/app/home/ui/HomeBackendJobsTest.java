/*
 * Robolectric tests of the background jobs the home screen runs against a local BackendServer:
 * fare deals, trip retrieval and sync, flight status refresh, custom and scheduled cards, and the
 * country-based background image. setUp resets the static AppController refresh fields and limits
 * home cards to one upcoming trip card. Tests override AppConfig settings through setting, which
 * records originals for tearDown, and seed AppPrefs before start builds MainActivity and idles the
 * main looper. Cards are read from the CardAdapter of the first CardPager in the view tree. stop
 * destroys the activity, so a following start shows only what was persisted.
 */
package com.dalrotia.merci.app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrotia.merci.app.AppController;
import com.dalrotia.merci.app.adapter.CardAdapter;
import com.dalrotia.merci.app.adapter.CardPager;
import com.dalrotia.merci.app.card.Card;
import com.dalrotia.merci.app.deals.DealsActivity;
import com.dalrotia.merci.app.model.CardDetails;
import com.dalrotia.merci.app.storage.AppPrefs;
import com.dalrotia.merci.app.ui.MainActivity;
import com.dalrotia.merci.app.utilities.CardUtils;
import com.dalrotia.merci.app.webview.WebViewFragment;
import com.mea.app.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

import application.App;
import backend.BackendServer;
import config.AppConfig;
import eventbus.EventBus;
import navigation.NavigationEvent;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class HomeBackendJobsTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * Base of the custom card URLs; the dealsUrl, tripRetrieveUrl and skin overrides below use the
     * same origin.
     */
    private static final String CARDS = "https://localhost:18443/cards/";
    private final Map<String, String> savedSettings = new HashMap<>();
    private BackendServer backend;
    private ActivityController<MainActivity> controller;
    private AppPrefs prefs;
    /**
     * Set only by tests that watch navigation, so tearDown unregisters it only when non-null.
     */
    private EventBus.Listener navigation;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(AppConfig.Companion.getString("host"));
        prefs = AppPrefs.getInstance(App.getContext());
        // The AppController fields are static and survive between tests. A trip refresh dated now
        // counts as recent, and tests reset it to 0 to force a sync. A zero flight status time
        // with refresh allowed lets the flight status fetch run.
        AppController.lastTripRefreshTime = System.currentTimeMillis();
        AppController.lastFlightStatusTime = 0L;
        AppController.flightRefreshAllowed = true;
        setting("homeCards", "[{\"card\":\"UPCOMING_TRIP_CARD\",\"priority\":1}]");
    }

    @After
    public void tearDown() {
        // Destroys the activity before the settings are restored.
        stop();
        savedSettings.forEach(AppConfig.Companion::setString);
        if (navigation != null) {
            EventBus.get().unregister(navigation);
        }
    }

    @Test
    public void dealsItemLoadsTheDealsAndOpensTheDealsScreen() {
        backend.deals.addDeal("{\"origin\":\"BEY\",\"destination\":\"CDG\",\"fare\":\"450 USD\"}");
        MainActivity activity = start();
        // Drops activities started during setup, so the next started intent is the one caused by
        // the click.
        shadowOf(activity).clearNextStartedActivities();
        withText(activity, "Fare deals").performClick();
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealsActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is not launched by Robolectric, so the deals screen is built from it
        // here to check the listed deal.
        DealsActivity deals = Robolectric.buildActivity(DealsActivity.class, intent).setup().get();
        assertTrue(withText(deals, "BEY - CDG 450 USD").isShown());
    }

    @Test
    public void dealsFailureIsShownAndOpensNothing() {
        // Points deals at a path the backend does not serve, so loading fails.
        setting("dealsUrl", "https://localhost:18443/no-deals");
        MainActivity activity = start();
        shadowOf(activity).clearNextStartedActivities();
        withText(activity, "Fare deals").performClick();
        Await.until(() -> !find(activity, text("Fare deals are not available right now")).isEmpty());
        // The loading dialog must be dismissed and no screen started after the failure message.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cachedCardContentIsFetchedAgainWhenStaleOrFromOtherUrlOrHeaders() throws Exception {
        Map<String, String> headers = Map.of("Accept-Language", "fr");
        // A cached entry for a.json with a French header, stamped 30 minutes ago.
        JSONObject cached = new JSONObject().put("data", "[]").put("url", CARDS + "a.json")
                .put("headers", new JSONObject(headers)).put("timestamp", System.currentTimeMillis() - 30 * 60_000L);
        // At about 30 minutes old, the entry is fresh under a 60 limit but stale under 30. A
        // different URL or a different header value forces a refresh even within the 60 limit.
        assertFalse(CardUtils.isRefreshNeeded(cached.toString(), CARDS + "a.json", headers, 60));
        assertTrue(CardUtils.isRefreshNeeded(cached.toString(), CARDS + "a.json", headers, 30));
        assertTrue(CardUtils.isRefreshNeeded(cached.toString(), CARDS + "b.json", headers, 60));
        assertTrue(CardUtils.isRefreshNeeded(cached.toString(), CARDS + "a.json", Map.of("Accept-Language", "ar"), 60));
    }

    @Test
    public void tripCardTapRetrievesTheTripByPnrOrThroughTheLoadingScreen() {
        setting("retrievalByPnr", "true");
        // A trip five days ahead departing 10:00 with no flights; the backend does not know it
        // yet.
        prefs.putValue("tripData", "[" + trip("PNR001", 5 * 24 * HOUR, "10:00", "[]") + "]");
        List<NavigationEvent> opened = new ArrayList<>();
        navigation = event -> opened.add((NavigationEvent) event);
        EventBus.get().register(navigation);
        MainActivity activity = start();
        UpcomingTripCard card = (UpcomingTripCard) cards(activity).get(0);

        // The backend has no such trip yet, so the tap ends in a toast.
        card.tripCard.performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No booking matches this reference and name", ShadowToast.getTextOfLatestToast());

        // Now the backend answers with 08:15. The tap must open TRIP_DETAILS for the booking
        // reference and rewrite the stored trip.
        backend.trips.put(trip("PNR001", 5 * 24 * HOUR, "08:15", "[]"));
        card.tripCard.performClick();
        Await.until(() -> !opened.isEmpty());
        assertEquals("TRIP_DETAILS", opened.get(0).getTarget());
        assertEquals("PNR001", opened.get(0).getBundle().getString("BOOKINGREF"));
        assertTrue(prefs.getTripData().contains("08:15"));

        // With PNR retrieval off, the tap goes through the loading screen. It still navigates,
        // stores 07:45 and leaves home showing.
        setting("retrievalByPnr", "false");
        backend.trips.put(trip("PNR001", 5 * 24 * HOUR, "07:45", "[]"));
        card.tripCard.performClick();
        Await.until(() -> opened.size() == 2);
        assertTrue(prefs.getTripData().contains("07:45"));
        assertTrue(container(activity) instanceof HomeFragment);

        setting("tripRetrieveUrl", "https://localhost:18443/no-trip");
        // Snapshot taken before the tap, so the wait detects a new toast rather than an earlier
        // one.
        int toasts = ShadowToast.shownToastCount();
        card.tripCard.performClick();
        Await.until(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(container(activity) instanceof HomeFragment);
    }

    @Test
    public void flightCardsNearDepartureGetTheirStatusOnceThenTheStoredOne() {
        // A departure one hour ahead, with a DELAYED status registered for ME211 on that
        // departure's UTC date.
        long departure = System.currentTimeMillis() + HOUR;
        delayed("ME211", departure);
        String flights = "[" + flight("211", departure) + ","
                + flight("212", departure + 5 * HOUR).replace("BEY", "AMM") + "]";
        prefs.putValue("tripData", "[" + trip("PNR002", HOUR, "10:00", flights) + "]");

        MainActivity activity = start();
        assertEquals(2, cards(activity).size());
        FlightCard first = (FlightCard) cards(activity).get(0);
        Await.until(() -> "DELAYED".equals(first.tripStatus.getText().toString()));
        assertEquals("11:40", first.statusDepartingTime.getText().toString());
        for (TextView shown : new TextView[]{first.flightNumberText, first.terminalInfo, first.airportInfo}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
        assertEquals("ME211", first.flightNumberText.getText().toString());
        assertTrue(first.airportInfo.getText().toString().endsWith("B4"));
        FlightCard second = (FlightCard) cards(activity).get(1);
        assertEquals("", second.departingLocation.getText().toString());
        assertEquals("Paris", second.arrivalLocation.getText().toString());
        // After one fetch, further flight refresh is disabled and the status is saved in
        // preferences.
        assertFalse(AppController.flightRefreshAllowed);
        assertTrue(prefs.getFlightStatus().contains("ME211"));

        // Counts requests, edits the stored status and restarts. The card must show BOARDING from
        // storage and the request count must not grow.
        int requests = backend.flightStatus.requests().size();
        prefs.saveFlightStatus(prefs.getFlightStatus().replace("DELAYED", "BOARDING"));
        stop();
        FlightCard again = (FlightCard) cards(start()).get(0);
        assertEquals("BOARDING", again.tripStatus.getText().toString());
        assertEquals(requests, backend.flightStatus.requests().size());
    }

    @Test
    public void tripSyncDropsAGoneTripAndShowsARefreshedOne() {
        // Zero forces the trip sync on start.
        AppController.lastTripRefreshTime = 0L;
        long departure = System.currentTimeMillis() + HOUR;
        delayed("ME211", departure);
        prefs.putValue("tripData", "[" + trip("GONE01", HOUR, "10:00", "[" + flight("211", departure) + "]") + "]");
        MainActivity activity;
        synchronized (backend.flightStatus) {
            // The flight status answers only once the refresh has dropped the trip and its cards.
            activity = start();
            // The backend has no GONE01 trip, so the sync empties the stored trips and their
            // cards.
            Await.until(() -> "[]".equals(prefs.getTripData()));
            Await.until(() -> cards(activity).isEmpty());
        }
        // Once the lock is released, the flight status reply completes and stamps
        // lastFlightStatusTime.
        Await.until(() -> AppController.lastFlightStatusTime > 0L);
        assertTrue(AppController.lastTripRefreshTime > 0L);

        stop();
        AppController.lastTripRefreshTime = 0L;
        // Stored 10:00 against a backend copy at 11:30. The sync must replace the stored trip and
        // refresh the card; with no flights, the legs read Direct.
        prefs.putValue("tripData", "[" + trip("SYNC01", 5 * 24 * HOUR, "10:00", "[]") + "]");
        backend.trips.put(trip("SYNC01", 5 * 24 * HOUR, "11:30", "[]"));
        UpcomingTripCard card = (UpcomingTripCard) cards(start()).get(0);
        Await.until(() -> "11:30".equals(card.departingTime.getText().toString()));
        assertEquals("Direct", card.flightLegs.getText().toString());
        assertTrue(prefs.getTripData().contains("11:30"));
    }

    @Test
    public void customCardsAreFetchedOnceAndADismissalIsRemembered() {
        offers();
        MainActivity activity = start();
        // Of the five served entries, c3, which has neither title nor url, is expected to be left
        // out, leaving four cards.
        Await.until(() -> cardIds(activity).size() == 4);
        assertEquals("[c1, c2, c4, c5]", cardIds(activity).toString());
        // The request must carry Accept-Language resolved from the cardLanguage setting named in
        // the homeCards headers.
        assertTrue(backend.customCards.requests().toString().contains("accept-language=fr"));
        int requests = backend.customCards.requests().size();

        // Index 2 is c4; its button dismisses it.
        CustomCard news = (CustomCard) cards(activity).get(2);
        collectFirst(news, v -> v instanceof android.widget.Button).performClick();
        assertEquals("[c1, c2, c5]", cardIds(activity).toString());

        stop();
        MainActivity again = start();
        assertEquals("[c1, c2, c5]", cardIds(again).toString());
        // After the restart the dismissal is still applied and no new card request is made.
        assertEquals(requests, backend.customCards.requests().size());
        ((View) cards(again).get(0)).performClick();
        Await.until(() -> container(again) instanceof com.dalrotia.merci.app.search.ui.SearchFragment);
        // The c1 bookaflight card opens search with its deal passed as DEAL_OBJECT.
        CardDetails deal = (CardDetails) container(again).requireArguments().getSerializable("DEAL_OBJECT");
        assertEquals("CDG", deal.getDestination());
    }

    @Test
    public void customCardActionsOpenTheBrowserTheWebViewOrSayTheDealExpired() {
        offers();
        MainActivity activity = start();
        Await.until(() -> cardIds(activity).size() == 4);
        ((View) cards(activity).get(2)).performClick();
        // c4's browser action starts an ACTION_VIEW intent for its url.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/news", browser.getDataString());

        ((View) cards(activity).get(1)).performClick();
        // c2's deal expired on 2000-01-01, so its webview action shows a message and home stays.
        Await.until(() -> !find(activity, text("This deal has expired")).isEmpty());
        assertTrue(container(activity) instanceof HomeFragment);

        ((View) cards(activity).get(3)).performClick();
        // c5's webview action opens WebViewFragment, loading its url.
        Await.until(() -> container(activity) instanceof WebViewFragment);
        WebView page = (WebView) collectFirst(container(activity).requireView(), v -> v instanceof WebView);
        assertEquals("https://example.org/lounge", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void scheduledItemsAreFetchedAndExpiredOnesRemoved() {
        // A single pushNotification custom card with no url of its own; its content comes from the
        // scheduled items.
        setting("homeCards", "[{\"card\":\"CUSTOM_CARD\",\"priority\":1,\"id\":\"push\","
                + "\"type\":\"pushNotification\"}]");
        long now = System.currentTimeMillis();
        // push1 expires an hour from now and push0 expired an hour ago.
        prefs.putValue("scheduledItems", "[{\"url\":\"" + CARDS + "push1.json\",\"expiryDate\":" + (now + HOUR)
                + "},{\"url\":\"" + CARDS + "push0.json\",\"expiryDate\":" + (now - HOUR) + "}]");
        backend.customCards.put("/cards/push1.json", "[{\"id\":\"p1\",\"title\":\"Flash sale\"}]");
        MainActivity activity = start();
        Await.until(() -> cardIds(activity).contains("p1"));
        // The expired item is dropped from the stored list and its URL is never requested.
        assertEquals(1, prefs.getScheduledItems().size());
        assertEquals(CARDS + "push1.json", prefs.getScheduledItems().get(0).getUrl());
        assertFalse(backend.customCards.requests().toString().contains("push0"));
    }

    @Test
    public void backgroundComesForTheCountryAfterThePermissionAndKeepsAFreshTimestamp() throws Exception {
        // Served as FR.png while the network country ISO is the lowercase fr.
        backend.backgrounds.put("FR.png", png());
        country("fr");
        MainActivity activity = start();
        // Start must request fine location. Robolectric does not deliver the result, so the test
        // grants the permission and calls the callback itself with request code 100.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home(activity).onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // -1 is the timestamp while no background has been stored, which the denied-permission
        // test relies on.
        Await.until(() -> prefs.getBackgroundTimestamp() != -1L);
        assertTrue(home(activity).homeParentLayout.getBackground() instanceof BitmapDrawable);

        long stamp = prefs.getBackgroundTimestamp();
        stop();
        MainActivity again = start();
        Await.until(() -> home(again).homeParentLayout.getBackground() instanceof BitmapDrawable);
        // A restart reuses the stored background without changing its timestamp.
        assertEquals(stamp, prefs.getBackgroundTimestamp());
    }

    @Test
    public void backgroundComesFromTheSkinDataWhenThePermissionIsDenied() throws Exception {
        // With the configured background URL emptied, the image comes from the skinData template,
        // where {COUNTRY_CODE} maps lb to skin-LB.png.
        setting("dhpBackgroundImageUrl", "");
        backend.backgrounds.put("skin-LB.png", png());
        prefs.putValue("skinData", "{\"backgroundUrl\":\"https://localhost:18443/backgrounds/skin-{COUNTRY_CODE}.png\"}");
        country("lb");
        MainActivity activity = start();
        home(activity).onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        Await.until(() -> home(activity).homeParentLayout.getBackground() instanceof BitmapDrawable);
        // This path stores no background timestamp.
        assertEquals(-1L, prefs.getBackgroundTimestamp());
    }

    private void offers() {
        setting("cardLanguage", "fr");
        // One custom card fed by offers.json, whose Accept-Language header takes its value from
        // the cardLanguage setting.
        setting("homeCards", "[{\"card\":\"CUSTOM_CARD\",\"priority\":1,\"id\":\"offers\",\"url\":\"" + CARDS
                + "offers.json\",\"headers\":{\"Accept-Language\":\"cardLanguage\"}}]");
        // Five entries: c1 books a flight with a far-future deal, c2 is a webview with an expired
        // deal, c3 lacks title and url, c4 opens the browser, and c5 opens a webview.
        backend.customCards.put("/cards/offers.json", "[{\"id\":\"c1\",\"title\":\"Paris\",\"action\":\"bookaflight\","
                + "\"deal\":{\"origin\":\"BEY\",\"destination\":\"CDG\",\"expiryDate\":\"2099-01-01\"}},"
                + "{\"id\":\"c2\",\"title\":\"Sale\",\"action\":\"webview\",\"url\":\"https://example.org/sale\","
                + "\"deal\":{\"expiryDate\":\"2000-01-01\"}},{\"id\":\"c3\",\"action\":\"browser\"},"
                + "{\"id\":\"c4\",\"title\":\"News\",\"action\":\"browser\",\"url\":\"https://example.org/news\"},"
                + "{\"id\":\"c5\",\"title\":\"Lounge\",\"action\":\"webview\",\"url\":\"https://example.org/lounge\"}]");
    }

    private void country(String iso) {
        // Turns on the location preference and sets the network country ISO through the
        // TelephonyManager shadow.
        prefs.putValue("locationParam", "ON");
        shadowOf((TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkCountryIso(iso);
    }

    private static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Built with java.awt ImageIO, giving a 4x4 PNG without Android bitmap APIs.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", out);
        return out.toByteArray();
    }

    private static HomeFragment home(MainActivity activity) {
        return (HomeFragment) container(activity);
    }

    private static List<String> cardIds(MainActivity activity) {
        List<String> ids = new ArrayList<>();
        for (Card card : cards(activity)) {
            // Casts every card to CustomCard, so it is only usable when all home cards are custom
            // cards.
            ids.add(((CustomCard) card).getCardId());
        }
        return ids;
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class);
        controller.setup();
        // setup runs the activity to resumed; idling then runs the work it queued on the main
        // thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void stop() {
        if (controller != null) {
            // Lifecycle order pause, stop, destroy. Clearing controller makes a later stop, such
            // as the one in tearDown, do nothing.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private void setting(String key, String value) {
        // putIfAbsent keeps the value from before the first change, so repeated changes in one
        // test still restore the original.
        savedSettings.putIfAbsent(key, AppConfig.Companion.getString(key));
        AppConfig.Companion.setString(key, value);
    }

    /**
     * departureDateTime is now plus fromNow in milliseconds. departureTime is a separate text that
     * lets tests tell stored versions apart.
     */
    private static String trip(String ref, long fromNow, String time, String flights) {
        return "{\"bookingRef\":\"" + ref + "\",\"lastName\":\"Haddad\",\"departureCity\":\"Beirut\","
                + "\"departureCode\":\"BEY\",\"arrivalCity\":\"Paris\",\"arrivalCode\":\"CDG\",\"departureTime\":\""
                + time + "\",\"departureDateTime\":" + (System.currentTimeMillis() + fromNow) + ",\"flights\":"
                + flights + "}";
    }

    private void delayed(String flightKey, long departure) {
        // Formats the day in UTC. A departure at 01:30 local time in UTC+3 therefore falls on the
        // previous UTC day, and the status is keyed to that day.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        backend.flightStatus.addStatus("{\"flightKey\":\"" + flightKey + "\",\"departureDate\":\""
                + utc.format(new Date(departure))
                + "\",\"status\":\"DELAYED\",\"departureTime\":\"11:40\",\"terminal\":\"1\",\"gate\":\"B4\"}");
    }

    private static String flight(String number, long departure) {
        return "{\"airlineCode\":\"ME\",\"flightNumber\":\"" + number + "\",\"departureCityCode\":\"BEY\","
                + "\"arrivalCityCode\":\"CDG\",\"departureDateTime\":" + departure + "}";
    }

    private static Fragment container(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static List<Card> cards(MainActivity activity) {
        List<View> pagers = new ArrayList<>();
        // Uses the first CardPager found depth-first; with none, an empty list is returned.
        collect(activity.getWindow().getDecorView(), v -> v instanceof CardPager, pagers);
        return pagers.isEmpty() ? new ArrayList<>()
                : ((CardAdapter) ((CardPager) pagers.get(0)).getAdapter()).getCards();
    }

    private static Predicate<View> text(String text) {
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    private static View withText(android.app.Activity activity, String text) {
        // Throws IndexOutOfBoundsException when no view shows exactly that text.
        return find(activity, text(text)).get(0);
    }

    private static List<View> find(android.app.Activity activity, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), match, found);
        return found;
    }

    private static View collectFirst(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        collect(root, match, found);
        // Throws IndexOutOfBoundsException when nothing under root matches.
        return found.get(0);
    }

    /**
     * Depth-first preorder: the view itself is tested before its children, so matches are added in
     * tree order, including root.
     */
    private static void collect(View view, Predicate<View> match, List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }
}
