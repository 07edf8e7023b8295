/*
 * Runs MainActivity under Robolectric against the local HTTPS backend and checks what the home
 * fragment shows and does: the welcome text and item grid, item taps and navigation events, the
 * trip and recent-search cards, the card pager, stored home settings and the drawer. Each test
 * writes AppConfig settings through setting() and stored data through prefs before calling
 * start(), which builds the activity and returns the fragment in the container. setting() records
 * each key's earlier value in saved, and tearDown destroys the activity and writes those values
 * back, so settings do not carry into the next test.
 */
package com.dalrotia.merci.app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dalrotia.merci.app.adapter.CardAdapter;
import com.dalrotia.merci.app.adapter.CardPager;
import com.dalrotia.merci.app.search.ui.SearchFragment;
import com.dalrotia.merci.app.storage.AppPrefs;
import com.dalrotia.merci.app.ui.MainActivity;
import com.mea.app.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import application.App;
import backend.BackendServer;
import config.AppConfig;
import eventbus.EventBus;
import navigation.NavigationEvent;
import testing.Await;

/** The home screen's own jobs, each through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Milliseconds in one hour; tests add multiples of it to the current time to place departures.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * Value each key had before this test first changed it; putIfAbsent keeps that first value, so
     * dhpAutoScroll, set to false in setUp and to true in a test, still goes back to its value
     * from before setUp.
     */
    private final Map<String, String> saved = new HashMap<>();
    /**
     * The running activity between start() and stop(); null once stopped.
     */
    private ActivityController<MainActivity> controller;
    private AppPrefs prefs;

    @Before
    public void setUp() throws Exception {
        // start() returns a server already running, so one server, on the port after the last
        // colon of the host setting, serves every test in the JVM.
        BackendServer.start(AppConfig.Companion.getString("host"));
        prefs = AppPrefs.getInstance(App.getContext());
        // Both switches are off in every test unless the test sets them again, as the pager test
        // does for dhpAutoScroll.
        setting("tripCardSync", "false");
        setting("dhpAutoScroll", "false");
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the saved settings are written back.
        stop();
        saved.forEach(AppConfig.Companion::setString);
    }

    /**
     * With userName stored, the greeting reads "Welcome, Rania" and sits directly in
     * homeParentLayout, whose second child is the grid, pinned to the bottom and holding the "My
     * profile" item.
     */
    @Test
    public void greetsTheUserAndShowsTheGridAloneAtTheBottomUnderNineItems() {
        prefs.putValue("userName", "Rania");
        HomeFragment home = start();
        assertEquals("Welcome, Rania", home.welcomeUser.getText().toString());
        assertEquals(home.homeParentLayout, home.welcomeUser.getParent());
        View grid = home.homeParentLayout.getChildAt(1);
        assertTrue(grid instanceof CardListView);
        // getRules() is indexed by rule verb; RelativeLayout.TRUE at ALIGN_PARENT_BOTTOM means
        // that rule is set.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) grid.getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertNotNull(findText(grid, "My profile"));
    }

    /**
     * With nine homeItems entries a NoTripCard goes first in layoutForInjection, the grid second,
     * and homeContainer becomes the first child of homeParentLayout.
     */
    @Test
    public void putsANoTripCardAboveTheGridFromNineItems() throws Exception {
        JSONArray items = new JSONArray();
        // Codes ITEM0 to ITEM8 are distinct; every title uses the same text key.
        for (int i = 0; i < 9; i++) {
            items.put(new JSONObject().put("code", "ITEM" + i).put("title", "tx_merciapps_home_deals"));
        }
        setting("homeItems", items.toString());
        HomeFragment home = start();
        assertTrue(home.layoutForInjection.getChildAt(0) instanceof NoTripCard);
        assertTrue(home.layoutForInjection.getChildAt(1) instanceof CardListView);
        assertEquals(home.homeContainer, home.homeParentLayout.getChildAt(0));
    }

    /**
     * Tapping "Book a flight" replaces the home fragment with a SearchFragment whose arguments
     * carry SOURCE "HOME" and ANIMATE "TRUE".
     */
    @Test
    public void anItemTapOpensItsScreenWithTheGivenArguments() {
        start();
        findText(container(), "Book a flight").performClick();
        // Runs the main-looper work queued by the click, such as the fragment transaction, before
        // the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = shown();
        assertTrue(screen instanceof SearchFragment);
        assertEquals("HOME", screen.getArguments().getString("SOURCE"));
        assertEquals("TRUE", screen.getArguments().getString("ANIMATE"));
    }

    /**
     * Tapping "My trips" leaves HomeFragment in the container; a NavigationEvent posted on the
     * EventBus with source "PROFILE" and target "SEARCH_PAGE" then puts a SearchFragment there
     * with SOURCE "PROFILE".
     */
    @Test
    public void theNavigatorOpensAnEventsTargetAndNothingForATargetWithoutScreen() {
        start();
        findText(container(), "My trips").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof HomeFragment);

        // The event carries the activity through a WeakReference, along with an empty Bundle of
        // arguments.
        EventBus.get().post(new NavigationEvent("PROFILE", "SEARCH_PAGE",
                new WeakReference<>(controller.get()), new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SearchFragment);
        assertEquals("PROFILE", shown().getArguments().getString("SOURCE"));
    }

    /**
     * The trip departs 20 h and 90 s after it is stored, 20h 1m 30s, which the card shows as "20h
     * 1m" in both the countdown and the open check-in line; a duration of 290 minutes shows as "4h
     * 50m" (4 × 60 + 50), and two flights show as "1 stop".
     */
    @Test
    public void theUpcomingTripCardShowsTheStoredTrip() throws Exception {
        storeTrip(20 * HOUR + 90_000L);
        // Card 0 shows ME215, not the past trip OLD1 stored ahead of it in tripData.
        UpcomingTripCard card = (UpcomingTripCard) pagerCards(start()).getCard(0);
        assertEquals("Beirut", card.departingLocation.getText().toString());
        assertEquals("BEY", card.departingLocationIATA.getText().toString());
        assertEquals("10:30", card.departingTime.getText().toString());
        assertEquals("12 Jan", card.departureDate.getText().toString());
        assertEquals("Paris", card.arrivalLocation.getText().toString());
        assertEquals("CDG", card.arrivalLocationIATA.getText().toString());
        assertEquals("15:20", card.arrivalTime.getText().toString());
        assertEquals("12 Jan", card.arrivalDate.getText().toString());
        assertEquals("4h 50m", card.duration.getText().toString());
        assertEquals("1 stop", card.flightLegs.getText().toString());
        assertEquals("ME215", card.referenceValue.getText().toString());
        assertEquals(View.VISIBLE, card.cabinLayout.getVisibility());
        assertEquals("Business", card.classValue.getText().toString());
        assertEquals("Departing in 20h 1m", card.departingInTime.getText().toString());
        assertEquals(View.VISIBLE, card.checkinLayout.getVisibility());
        assertEquals("Check-in is open: 20h 1m left", card.checkinText.getText().toString());
    }

    /**
     * A departure 73 hours away reads "Departing in 3 days" with no check-in line, and the cabin
     * row is hidden when displayCabinClassTripCard is "false".
     */
    @Test
    public void aTripDaysAwayCountsDaysWithoutCheckinAndCabinFollowsItsSetting() throws Exception {
        setting("displayCabinClassTripCard", "false");
        storeTrip(3 * 24 * HOUR + HOUR);
        UpcomingTripCard card = (UpcomingTripCard) pagerCards(start()).getCard(0);
        assertEquals("Departing in 3 days", card.departingInTime.getText().toString());
        assertEquals(View.GONE, card.checkinLayout.getVisibility());
        assertEquals(View.GONE, card.cabinLayout.getVisibility());
    }

    /**
     * A search departing in 48 hours gives a card reading "BEY - CDG"; Dismiss stores "false"
     * under recentSearch and shows the view tagged NO_TRIP_CARD, and a fresh activity built after
     * stop() has no pager.
     */
    @Test
    public void theRecentSearchCardShowsUntilDismissedAndStaysDismissed() throws Exception {
        storeSearch(48 * HOUR);
        RecentSearchCard card = (RecentSearchCard) pagerCards(start()).getCard(0);
        assertNotNull(findText(card, "BEY - CDG"));
        findText(card, "Dismiss").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("false", prefs.getValue("recentSearch"));
        assertTrue(controller.get().getWindow().getDecorView().findViewWithTag("NO_TRIP_CARD").isShown());
        // Destroys this activity before start() builds a new one into controller.
        stop();
        assertNull(findPager(start()));
    }

    @Test
    public void aRecentSearchWhoseDepartureHasPassedIsNotShown() throws Exception {
        // depTime one hour in the past.
        storeSearch(-HOUR);
        assertNull(findPager(start()));
    }

    /**
     * Priorities order the cards: RECENT_SEARCH_CARD with 1 comes before UPCOMING_TRIP_CARD with
     * 2, and there is one dot per card.
     */
    @Test
    public void thePagerShowsCardsByPriorityWithDotsAndScrollsRoundByItself() throws Exception {
        setting("dhpAutoScroll", "true");
        setting("dhpAutoScrollRefreshInterval", "1");
        setting("homeCards", "[{\"card\":\"NO_TRIP_CARD\"},{\"card\":\"UPCOMING_TRIP_CARD\",\"priority\":2},"
                + "{\"card\":\"RECENT_SEARCH_CARD\",\"priority\":1}]");
        storeTrip(20 * HOUR);
        storeSearch(48 * HOUR);
        HomeFragment home = start();
        CardPager pager = findPager(home);
        assertTrue(pagerCards(home).getCard(0) instanceof RecentSearchCard);
        assertTrue(pagerCards(home).getCard(1) instanceof UpcomingTripCard);
        // The dots row is the first child of layoutForInjection's second child, the pager being
        // layoutForInjection's first.
        ViewGroup dots = (ViewGroup) ((ViewGroup) home.layoutForInjection.getChildAt(1)).getChildAt(0);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        // Await polls the main looper until auto-scroll reaches the second page; the selected dot
        // then follows it.
        Await.until(() -> pager.getCurrentItem() == 1);
        assertTrue(dots.getChildAt(1).isSelected());
        // frame() always returns true; it sits in the condition to move the clock 50 ms and draw
        // on each poll, until the pager wraps back to page 0.
        Await.until(() -> frame() && pager.getCurrentItem() == 0);
    }

    /**
     * staticSkin and bgChangeOnLocation from AppConfig end up in prefs as the skin data and the
     * location parameter, and starting the screen requests ACCESS_FINE_LOCATION.
     */
    @Test
    public void theHomeParamsReachTheScreenAndAreKept() {
        setting("staticSkin", "{}");
        setting("bgChangeOnLocation", "ON");
        start();
        assertEquals("{}", prefs.getSkinData());
        assertEquals("ON", prefs.getLocationParam());
        // The shadow records the last permission request; its first requested permission is
        // checked.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theMenuIconOpensTheDrawer() {
        start();
        MainActivity activity = controller.get();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which includes the navigation icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Twenty frames make one second of looper time with a draw each, letting the drawer's
        // opening animation finish before isDrawerOpen is read.
        for (int i = 0; i < 20; i++) {
            frame();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    private HomeFragment start() {
        // setup() takes the activity through create, start, resume and visible; idle then runs the
        // fragment work it queued.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws ClassCastException if the container holds anything but a HomeFragment.
        return (HomeFragment) shown();
    }

    /** Lets 50 ms pass and draws the screen, which moves its animations on. */
    private boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View screen = controller.get().getWindow().getDecorView();
        // The bitmap is sized to the decor view; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    private void stop() {
        if (controller != null) {
            // Lifecycle order pause, stop, destroy; the null check lets tearDown run after a test
            // has already called stop() without a later start().
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private void setting(String key, String value) {
        saved.putIfAbsent(key, AppConfig.Companion.getString(key));
        AppConfig.Companion.setString(key, value);
    }

    private void storeTrip(long departsIn) throws Exception {
        // departureDateTime is absolute epoch milliseconds, so departsIn counts from now.
        long departure = System.currentTimeMillis() + departsIn;
        JSONObject trip = new JSONObject().put("bookingRef", "ME215").put("lastName", "Haddad")
                .put("departureCity", "Beirut").put("departureCode", "BEY").put("departureTime", "10:30")
                .put("departureDate", "12 Jan").put("departureDateTime", departure)
                .put("arrivalCity", "Paris").put("arrivalCode", "CDG").put("arrivalTime", "15:20")
                .put("arrivalDate", "12 Jan").put("duration", 290)
                .put("cabinClasses", "[{\"cabinClass\":\"Business\"}]")
                .put("flights", new JSONArray().put(new JSONObject()).put(new JSONObject()));
        // A trip 1000 ms after the epoch, long departed, stored ahead of the current one.
        JSONObject past = new JSONObject().put("bookingRef", "OLD1").put("departureDateTime", 1000L);
        prefs.putValue("tripData", new JSONArray().put(past).put(trip).toString());
    }

    private void storeSearch(long departsIn) throws Exception {
        // depTime is now plus departsIn in milliseconds; a negative departsIn gives a departure in
        // the past.
        prefs.putValue("recentSearch", new JSONObject().put("origin", "BEY").put("destination", "CDG")
                .put("depTime", System.currentTimeMillis() + departsIn).toString());
    }

    private Fragment shown() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View container() {
        return controller.get().findViewById(R.id.container);
    }

    /**
     * Returns null when layoutForInjection's first child is not a CardPager, which the tests read
     * as no pager being shown.
     */
    private static CardPager findPager(HomeFragment home) {
        View first = home.layoutForInjection.getChildAt(0);
        return first instanceof CardPager ? (CardPager) first : null;
    }

    private static CardAdapter pagerCards(HomeFragment home) {
        // Throws NullPointerException when findPager finds no pager.
        return (CardAdapter) findPager(home).getAdapter();
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals text; returns the
     * first match, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
