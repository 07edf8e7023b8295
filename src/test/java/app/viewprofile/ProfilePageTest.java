/*
 * Robolectric tests that drive the profile screen end to end. Each test stores one member profile
 * as JSON in the device preferences, builds MainActivity, and posts a HOME to VIEW_PROFILE
 * navigation event. It then waits until the fragment has loaded a passenger and checks views
 * through the fragment's getters. setUp starts a local BackendServer that serves loyalty card
 * images and loyalty logins, and registers a listener that records every EventBus event so tests
 * can read the last navigation. AppConfig settings changed through set are put back in tearDown.
 */
package app.viewprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalrotia.merci.app.home.ui.HomeFragment;
import com.dalrotia.merci.app.search.ui.SearchFragment;
import com.dalrotia.merci.app.ui.MainActivity;
import com.mea.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import config.AppConfig;
import eventbus.EventBus;
import navigation.ExpiringMilesEvent;
import navigation.NavigationEvent;
import payment.PaymentState;
import preferences.AppPreferences;
import search.MilesSearchData;
import session.LoginState;
import testing.Await;

/** The profile screen, opened in MainActivity from home, for the member stored on the device. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {
    /**
     * RAMI fills every field, including middle name, details, tier and miles. MONA has no middle
     * name, tier or miles, and one test appends the last two. NO_CARD has only a name, so there is
     * no card or miles data.
     */
    private static final String RAMI = "{\"firstName\":\"Rami\",\"middleName\":\"K\",\"lastName\":\"Haddad\","
            + "\"profileDetails\":\"rami@mea.test\",\"loyaltyCardType\":\"Gold\",\"loyaltyNumber\":\"1234567\","
            + "\"airlineCode\":\"ME\",\"tier\":\"Gold\",\"totalMiles\":\"52000\"}";
    private static final String MONA = "{\"firstName\":\"Mona\",\"lastName\":\"Khalil\",\"loyaltyCardType\":\"Silver\","
            + "\"loyaltyNumber\":\"7654321\",\"airlineCode\":\"ME\"}";
    private static final String NO_CARD = "{\"firstName\":\"Nadim\",\"lastName\":\"Aoun\"}";

    private BackendServer backend;
    private MainActivity activity;
    /**
     * Every object posted while the listener is registered, in posting order; lastNavigation and
     * the expiring-miles checks read it.
     */
    private final List<Object> events = new ArrayList<>();
    private final EventBus.Listener listener = events::add;
    /**
     * Maps each setting key changed through set to the value it had before the test's first
     * change.
     */
    private final Map<String, String> changedSettings = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Started on the host read from AppConfig, the same setting the card image URLs below are
        // built from.
        backend = BackendServer.start(AppConfig.Companion.getString("host"));
        EventBus.get().register(listener);
    }

    @After
    public void tearDown() {
        EventBus.get().unregister(listener);
        // Writes each recorded original back, so a changed setting does not leak into the next
        // test.
        changedSettings.forEach(AppConfig.Companion::setString);
    }

    private void set(String key, String value) {
        // putIfAbsent keeps the first original. If a key starts as X and is set to A and then B,
        // tearDown still restores X rather than A.
        changedSettings.putIfAbsent(key, AppConfig.Companion.getString(key));
        AppConfig.Companion.setString(key, value);
    }

    private static void storeLogin(String userId, String pin) {
        // userId and pin are concatenated into the JSON unescaped, so they must not contain
        // quotes. commit writes synchronously, so the login exists before the activity starts.
        AppPreferences.INSTANCE.getPreferences().edit()
                .putString("REFX_LOGIN_DATA", "{\"userId\":\"" + userId + "\",\"pin\":\"" + pin + "\"}").commit();
    }

    /** Opens the profile from home for the member stored on the device and waits for it to load. */
    private ProfilePageFragment open(String profile) {
        // Wraps the single profile in a one-element JSON array and commits it before the activity
        // is built, so the screen reads it on load.
        AppPreferences.INSTANCE.getPreferences().edit().putString("DB_USERPROFILES", "[" + profile + "]").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The navigation carries an empty Bundle; idling the main looper then runs the fragment
        // transaction that puts the profile into R.id.container.
        EventBus.get().post(new NavigationEvent("HOME", "VIEW_PROFILE", new WeakReference<>(activity), new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        ProfilePageFragment page = (ProfilePageFragment) screen();
        // The passenger is filled asynchronously, so the getters used by the tests are only
        // meaningful after this wait.
        Await.until(() -> page.getPassenger() != null);
        return page;
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private NavigationEvent lastNavigation() {
        // Keeps overwriting with each NavigationEvent, so it ends on the newest one. It stays null
        // when none was posted, and callers then fail with a NullPointerException.
        Object last = null;
        for (Object event : events) {
            last = event instanceof NavigationEvent ? event : last;
        }
        return (NavigationEvent) last;
    }

    /**
     * Concatenates texts depth-first. A TextView's own text is returned without visiting children,
     * and a view that is neither a TextView nor a ViewGroup yields "".
     */
    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof check sits in the loop condition, so a plain View stops before the first
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(textIn(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void loadingDialogShowsWhileTheProfileLoads() {
        ProfilePageFragment page = open(RAMI);
        Dialog loading = null;
        // Scans every dialog shown so far for one whose whole text is exactly "Loading…", keeping
        // the last match. The test then checks that it existed and was dismissed once the profile
        // loaded.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            loading = textIn(dialog.getWindow().getDecorView()).equals("Loading…") ? dialog : loading;
        }
        assertNotNull(loading);
        assertEquals(false, loading.isShowing());
        // The navigation source is handed to the fragment as its SOURCE argument.
        assertEquals("HOME", page.requireArguments().getString("SOURCE"));
    }

    @Test
    public void nameDetailsCollapsedTitleAndRemoteLoyaltyCard() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x2 PNG served as gold.png, so the remote image for RAMI's Gold card can be
        // downloaded.
        Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.loyaltyCardImages.put("gold.png", png.toByteArray());
        set("profileImageURL", "https://" + AppConfig.Companion.getString("host") + "/images/loyaltyCards/");
        ProfilePageFragment page = open(RAMI);

        assertEquals("Rami K Haddad", page.getNameText().getText().toString());
        assertEquals("rami@mea.test", page.getDetailsText().getText().toString());
        assertEquals("Rami K Haddad", page.getLoyaltyCardTitle().getText().toString());
        assertEquals("ME 1234567", page.getLoyaltyCardNumber().getText().toString());
        // While the app bar is expanded the toolbar title stays empty; collapsing it without
        // animation must fill in the name.
        assertEquals("", page.getToolbarTitle().getText().toString());
        page.getAppBarLayout().setExpanded(false, false);
        // Each poll advances the main looper by 250 ms, so the download result and the offset
        // change are delivered before the background is checked.
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return page.getLoyaltyCard().getBackground() instanceof BitmapDrawable;
        });
        assertEquals("Rami K Haddad", page.getToolbarTitle().getText().toString());
        assertEquals(View.VISIBLE, page.getLoyaltyCard().getVisibility());
    }

    @Test
    public void bundledLoyaltyCardWithoutAirlineCodeMilesBoxAndQrDialog() {
        set("almsShowAirlineCodeOnProfileCard", "false");
        // Replaces MONA's only closing brace to append tier and miles.
        ProfilePageFragment page = open(MONA.replace("}", ",\"tier\":\"Silver\",\"totalMiles\":\"4200\"}"));

        assertEquals("Mona Khalil", page.getNameText().getText().toString());
        assertEquals(View.VISIBLE, page.getLoyaltyCard().getVisibility());
        assertNotNull(page.getLoyaltyCard().getBackground());
        assertEquals("Mona Khalil", page.getLoyaltyCardTitle().getText().toString());
        // With almsShowAirlineCodeOnProfileCard false, the number has no "ME " prefix, unlike the
        // "ME 1234567" shown for RAMI.
        assertEquals("7654321", page.getLoyaltyCardNumber().getText().toString());
        assertEquals("Silver", page.getMilesBox().getTierValue().getText().toString());
        assertEquals("4200", page.getMilesBox().getMilesValue().getText().toString());

        assertEquals(View.VISIBLE, page.getQrCodeImage().getVisibility());
        assertNotNull(page.getQrCodeImage().getDrawable());
        page.getQrCodeImage().performClick();
        // Idling lets the click's dialog fragment transaction commit before the fragment is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment qr = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QRCODE_DIALOG");
        assertTrue(qr.getDialog().isShowing());
        // The dialog receives the page's large QR bitmap as its "bitmap" argument.
        assertEquals(page.getLargeQrCode(), qr.requireArguments().getParcelable("bitmap"));
    }

    @Test
    public void aRemoteCardImageThatFailsHidesTheCard() {
        set("profileImageURL", "https://" + AppConfig.Companion.getString("host") + "/images/loyaltyCards/missing-");
        ProfilePageFragment page = open(RAMI);
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return page.getLoyaltyCardContainer().getVisibility() == View.GONE;
        });
        assertEquals(View.GONE, page.getLoyaltyCard().getVisibility());
    }

    @Test
    public void withoutCardAndMilesTheyAreHiddenAndTheHeaderShrinks() {
        ProfilePageFragment page = open(NO_CARD);

        assertEquals(View.GONE, page.getLoyaltyCardContainer().getVisibility());
        assertEquals(View.GONE, page.getMilesBox().getVisibility());
        // Without card and miles, the header height is set to 225 dp converted to pixels.
        assertEquals((int) util.DimensionUtils.INSTANCE.dpToPx(225), page.getAppBarLayout().getLayoutParams().height);
    }

    @Test
    public void tilesShowBySettingAndOpenTheirPagesWithThePassenger() {
        set("enableALMSVouchers", "false");
        ProfilePageFragment page = open(RAMI);

        assertEquals(View.GONE, page.getVouchersTile().getVisibility());
        // Pairs each tile view with the navigation target its click must post.
        Object[][] tiles = {
                {page.getAccountInfoTile(), "ACCOUNT_INFORMATION"}, {page.getClaimMilesTile(), "CLAIM_MISSING_MILES"},
                {page.getCompanionsTile(), "TRAVEL_COMPANIONS"}, {page.getContactTile(), "CONTACT_DETAILS"},
                {page.getMilesActivitiesTile(), "MILES_ACTIVITIES"}, {page.getPassportTile(), "PASSPORT_DETAILS"},
                {page.getPersonalInfoTile(), "PERSONAL_INFORMATION"}, {page.getPreferencesTile(), "PREFERENCES"}};
        for (Object[] tile : tiles) {
            View view = (View) tile[0];
            assertEquals(View.VISIBLE, view.getVisibility());
            // No looper idle follows the click, so the navigation event must be posted during
            // performClick itself.
            view.performClick();
            NavigationEvent event = lastNavigation();
            assertEquals(tile[1], event.getTarget());
            assertEquals("VIEW_PROFILE", event.getSource());
            // The loaded passenger travels to each page as the serializable profileData.
            assertEquals(page.getPassenger(), event.getBundle().getSerializable("profileData"));
        }
    }

    @Test
    public void redeemTileOpensTheSearchPageWithPayWithMilesWhenEnabled() {
        // Cleared first so the final assertion proves the tile click switched pay-with-miles on.
        PaymentState.INSTANCE.setPayWithMiles(false);
        set("enablePayWithMiles", "true");
        ProfilePageFragment page = open(RAMI);
        page.getRedeemMilesTile().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen() instanceof SearchFragment);
        assertEquals(new MilesSearchData(true), screen().requireArguments().getSerializable("milesSearchData"));
        assertTrue(PaymentState.INSTANCE.isPayWithMiles());
    }

    @Test
    public void editProfileButtonOrIconOpensTheWebPage() {
        ProfilePageFragment page = open(RAMI);
        assertEquals("Edit", page.getEditProfileButton().getText().toString());
        page.getEditProfileButton().performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The edit button opens the langBasedEditProfileUrl setting in a browser via ACTION_VIEW.
        assertEquals(AppConfig.Companion.getString("langBasedEditProfileUrl"), web.getDataString());

        set("enabledFeatures", "ME");
        page = open(RAMI);
        assertEquals(View.GONE, page.getEditProfileButton().getVisibility());
        assertEquals(View.VISIBLE, page.getEditProfileArea().getVisibility());
        assertNotNull(page.getEditProfileArea().getDrawable());
        page.getEditProfileArea().performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutClearsTheStoredLoginAndGoesBack() {
        storeLogin("rami", "1234");
        LoginState.INSTANCE.setLoggedIn(true);
        ProfilePageFragment page = open(RAMI);
        // The activity toolbar is hidden on the profile and must reappear once logout returns to
        // home.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        page.getLogoutButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());

        // The stored login is overwritten with "" rather than removed; a removed key would return
        // the null default and fail this check.
        assertEquals("", AppPreferences.INSTANCE.getPreferences().getString("REFX_LOGIN_DATA", null));
        assertEquals(false, LoginState.INSTANCE.isLoggedIn());
        assertEquals("", AppPreferences.INSTANCE.getPreferences().getString("DB_USERPROFILES", ""));
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void expiringMilesBannerAfterTheLoyaltyLoginAndItsRedeemButton() {
        backend.loyaltyLogin.addAccount("rami", "1234", "1500", "2026-03-31");
        storeLogin("rami", "1234");
        ProfilePageFragment page = open(RAMI);
        Await.until(() -> page.getMilesExpiryBanner().getVisibility() == View.VISIBLE);

        String message = "1500 miles expire on 31 Mar 2026";
        assertEquals(message, page.getMilesExpiryBanner().getExpiringMilesMessage().getText().toString());
        assertTrue(events.contains(new ExpiringMilesEvent(message)));
        // Cleared before the banner's redeem click, which navigates to SEARCH_PAGE but, unlike the
        // redeem tile, leaves pay-with-miles off.
        PaymentState.INSTANCE.setPayWithMiles(false);
        page.getMilesExpiryBanner().getRedeemButton().performClick();
        assertEquals("SEARCH_PAGE", lastNavigation().getTarget());
        assertEquals(false, PaymentState.INSTANCE.isPayWithMiles());
    }

    @Test
    public void aRefusedLoyaltyLoginShowsNoBanner() {
        storeLogin("rami", "wrong");
        ProfilePageFragment page = open(RAMI);
        // A refused login still posts an ExpiringMilesEvent, with an empty message. Waiting for it
        // shows the login finished before the hidden banner is checked.
        Await.until(() -> events.contains(new ExpiringMilesEvent("")));
        assertEquals(View.GONE, page.getMilesExpiryBanner().getVisibility());
    }
}
