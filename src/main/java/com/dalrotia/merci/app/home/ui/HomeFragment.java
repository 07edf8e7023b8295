/*
 * Builds the home screen: a carousel of trip, flight, recent-search and custom cards, sorted by
 * priority and shown above a grid of home items, on a background image chosen by location.
 * Lifecycle callbacks drive it. onStart clears the per-render state, onResume subscribes to events
 * and starts the location lookup and the trip refresh, and each DYNAMIC_HOME_DATA_UPDATED event
 * rebuilds the cards from the card factory and the injected home data source. Cards collect in the
 * shared cards list, where flightCards and addedCardIds stop duplicates. refreshCards then shows
 * either the sorted carousel or, when the list is empty, only the grid. Data that arrives later
 * through service, request and event callbacks either adds cards and redraws or updates cards
 * already on screen. Timers that post to Handlers schedule the auto-scroll, flight-status and trip
 * refreshes.
 */
package com.dalrotia.merci.app.home.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotia.merci.app.AppController;
import com.dalrotia.merci.app.FragmentNavigator;
import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.NavigationManager;
import com.dalrotia.merci.app.adapter.CardAdapter;
import com.dalrotia.merci.app.adapter.CardPager;
import com.dalrotia.merci.app.adapter.CardTransformer;
import com.dalrotia.merci.app.analytics.AnalyticsTracker;
import com.dalrotia.merci.app.callback.LocationCallback;
import com.dalrotia.merci.app.callback.PermissionCallback;
import com.dalrotia.merci.app.card.Card;
import com.dalrotia.merci.app.card.CardHelper;
import com.dalrotia.merci.app.card.CardManager;
import com.dalrotia.merci.app.card.DataListener;
import com.dalrotia.merci.app.exceptions.RegistrationException;
import com.dalrotia.merci.app.flightStatus.model.FlightStatus;
import com.dalrotia.merci.app.home.HomeDataListener;
import com.dalrotia.merci.app.home.HomeDataProvider;
import com.dalrotia.merci.app.home.HomeInjector;
import com.dalrotia.merci.app.home.HomePresenter;
import com.dalrotia.merci.app.home.model.CardClickListener;
import com.dalrotia.merci.app.home.model.HomeDataSource;
import com.dalrotia.merci.app.home.model.HomeModel;
import com.dalrotia.merci.app.model.CardData;
import com.dalrotia.merci.app.model.CardDetails;
import com.dalrotia.merci.app.model.HomeItem;
import com.dalrotia.merci.app.model.ScheduledItem;
import com.dalrotia.merci.app.retrieve.TripLoadingFragment;
import com.dalrotia.merci.app.search.model.SearchPageObject;
import com.dalrotia.merci.app.search.ui.SearchFragment;
import com.dalrotia.merci.app.service.CustomCardDataFetchService;
import com.dalrotia.merci.app.service.TripRefreshTask;
import com.dalrotia.merci.app.service.TripService;
import com.dalrotia.merci.app.storage.AppPrefs;
import com.dalrotia.merci.app.storage.FlightStatusStore;
import com.dalrotia.merci.app.tracking.EventTracker;
import com.dalrotia.merci.app.trip.model.Trip;
import com.dalrotia.merci.app.ui.LoadingDialog;
import com.dalrotia.merci.app.ui.MainActivity;
import com.dalrotia.merci.app.utilities.CardUtils;
import com.dalrotia.merci.app.utilities.EventNotifier;
import com.dalrotia.merci.app.utilities.LocationProvider;
import com.dalrotia.merci.app.utilities.PendingCard;
import com.dalrotia.merci.app.utilities.RefreshHelper;
import com.dalrotia.merci.app.utilities.ResourceKeys;
import com.dalrotia.merci.app.utilities.TextHelper;
import com.dalrotia.merci.app.utilities.TripRetrieveHelper;
import com.dalrotia.merci.app.utilities.ViewHelper;
import com.dalrotia.mobile.plugins.exceptions.PluginException;
import com.mea.app.R;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

/**
 * One instance receives card clicks, home data, event notifications, location results, permission
 * prompts and service or request results. All of these handlers read and write the same fields
 * declared below, so a change to one field's meaning affects several callbacks.
 */
public class HomeFragment extends Fragment implements DataListener, CardClickListener,
        HomeDataListener, CardListView.ItemClickListener, RecentSearchCard.ActionListener,
        LocationCallback, PermissionCallback, LocationProvider.Callback {

    /**
     * Also serves as the key under which onResume registers with EventNotifier and onPause
     * unregisters, so it must stay the same between those two calls.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.layoutForInjection)
    LinearLayout layoutForInjection;
    @BindView(R.id.welcomeUser)
    TextView welcomeUser;
    /**
     * Created in onCreateView; showWelcomeUser reads the welcome template from it, so it must
     * exist before any card builder runs.
     */
    ResourceKeys textProvider;
    @BindView(R.id.mainContainer)
    LinearLayout mainContainer;
    @BindView(R.id.homeParentLayout)
    RelativeLayout homeParentLayout;
    @BindView(R.id.homeContainer)
    NestedScrollView homeContainer;

    /**
     * Replaced on every resetState. onPause drops all callbacks already posted to it, which
     * cancels a pending card-store load and any auto-scroll step rescheduled by the page listener.
     */
    Handler mainHandler;
    Context context;
    private androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Holds the carousel's contents. addUpcomingTrip, addRecentSearchCard and addCustomCards
     * append to it, sortAndShowCards sorts it in place, the dismiss handlers remove from it, and
     * resetState replaces it with an empty list.
     */
    private List<Card> cards;
    /**
     * Set once flight cards have been built for a trip near departure. Until resetState clears it,
     * buildUpcomingTripCards adds no further upcoming cards of either kind.
     */
    private boolean upcomingAdded;
    private UpcomingTripCard upcomingTripCard;
    CardListView currentCardView;
    /**
     * Set once the single summary UpcomingTripCard exists. While it is true, later renders only
     * rebind that card instead of creating a second one.
     */
    private boolean upcomingCardAdded;
    /**
     * Maps airline code plus flight number to its card, so repeated parsing reuses cards.
     * updateFlightData and onRequestSuccess also use it to find the card for a flight.
     */
    private Map<String, FlightCard> flightCards;
    /**
     * Ids of the custom cards added since the last reset. A payload processed twice, or two
     * payloads that share a card id, adds each id only once.
     */
    private ArrayList<String> addedCardIds;
    private boolean recentSearchAdded;
    /**
     * Set from the stored trip data whenever the home layout is built. Flight-refresh scheduling
     * and handleTripRetrieve use whatever value it holds at that moment.
     */
    private Trip currentTrip;
    public HomePresenter presenter;
    /**
     * Comes from AppPrefs or from the PARAM_BG_CHANGE_ON_LOCATION payload. An empty value or the
     * literal "NULL" makes applyBackground return without doing anything.
     */
    private String locationCode;
    /**
     * Raw payload of PARAM_STATIC_SKIN, or the stored skin data. buildBackgroundUrl needs it only
     * when no background URL is configured.
     */
    private String skinData;
    /**
     * The adapter of the most recently built carousel. A new adapter is created on every redraw,
     * and onTripRefreshed updates the cards of this one in place.
     */
    private CardAdapter cardAdapter;
    public HomeDataProvider homeDataProvider;
    public HomeDataSource homeDataSource;
    EventTracker eventTracker;
    /**
     * The priority captured when flight cards are built for a near-departure trip.
     * parseFlightCards gives this value to each new FlightCard, including cards built later by the
     * flight refresh timer.
     */
    private int cardPriority = 0;
    LoadingDialog loadingDialog;
    private String countryCode;
    private LocationProvider locationProvider;
    /**
     * At most one auto-scroll countdown is pending at a time. Each schedule cancels the previous
     * Timer and replaces it.
     */
    private Timer autoScrollTimer;
    /**
     * Home items for the grid, replaced in showHomeLayout. A PendingCard keeps a reference to the
     * list that was current when its fetch started.
     */
    private ArrayList<HomeItem> cardList = new ArrayList<>();
    /**
     * Custom cards whose data is being fetched, keyed by cache key. The matching
     * CUSTOM_CARD_DATA_UPDATED event adds the card and removes the entry.
     */
    private Map<String, PendingCard> pendingCustomCards = new HashMap<>();
    /**
     * Every cache key seen. showHomeLayout saves the set to AppPrefs, and resetState does not
     * clear it, so it grows across renders.
     */
    private Set<String> customCardIds = new HashSet<>();
    /**
     * Set in onCreateView when a background URL template is configured. It decides which URL is
     * built, which Glide signature is used and whether the load time is saved.
     */
    private boolean hasBackgroundUrl = false;
    /**
     * Set by buildBackgroundUrl when there is neither a configured URL nor skin data. A later
     * PARAM_STATIC_SKIN event retries applyBackground only while this flag is set.
     */
    private boolean backgroundPending;
    /**
     * Booking reference of the trip last sent for refresh. onServiceSuccess uses it when the
     * refresh reply is an empty JSON object.
     */
    private String bookingRef = "";

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The toolbar is configured on every start because other screens change the shared header.
     * resetState then discards the cards, so the next home-data event rebuilds them from nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
        setupToolbar();
        resetState();

        AnalyticsTracker.startScreen("event_on_screen_home");
    }

    /**
     * Clears every per-render flag and collection so the next data event rebuilds the cards from
     * scratch. It runs in onStart() and after a refresh returns "{}". Loading the card store is posted
     * so it runs after the current call returns.
     */
    private void resetState() {
        CardManager.Holder.clear();
        cards = new ArrayList<>();
        flightCards = new HashMap<>();
        upcomingAdded = false;
        upcomingCardAdded = false;
        recentSearchAdded = false;
        addedCardIds = new ArrayList<>();
        // A Handler created this way binds to the Looper of the calling thread. Posting the
        // card-store load lets the current call finish first.
        mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initCardDataStore();
            }
        });
    }

    /**
     * Inflates the layout, binds the views and injects the presenter. It also reads the config
     * that decides the background behaviour.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();
        ButterKnife.bind(this, rootView);
        textProvider = new ResourceKeys();
        // Runs after context is assigned, because HomeModel.init uses it.
        setupPresenter();
        activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        // Only whether the config string is empty matters here. The URL itself is read again in
        // buildBackgroundUrl.
        if (!TextUtils.isEmpty(TextHelper.getConfigString("dhpBackgroundImageUrl", context))) {
            hasBackgroundUrl = true;
        }
        // A static drawable from config serves as the first background, until applyBackground
        // replaces it with a loaded image.
        if (TextHelper.getConfigDrawable("background", context) != null) {
            homeParentLayout.setBackground(TextHelper.getConfigDrawable("background", context));
        }
        eventTracker = EventTracker.getInstance();
        // Builds a Locale from only the default language and applies it as the layout direction,
        // so a right-to-left language mirrors the layout.
        Configuration config = getResources().getConfiguration();
        Locale locale = new Locale(Locale.getDefault().getLanguage());
        config.setLayoutDirection(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        return rootView;
    }



    /**
     * Called from every onResume. refreshTripCard sends the request, and onServiceSuccess records
     * the time under TRIP_REFRESH_REQ, which feeds the due check on later resumes.
     */
    private void refreshTripCardIfDue() {
        //If the refresh param is set and if either the first launch or the refresh is due.
        if (TextHelper.toBoolean(LocalizedStrings.getParam("tripCardSync"))
                && (AppController.lastTripRefreshTime == 0L || isTripCardRefreshDue())) {
            refreshTripCard();
        }
    }

    /**
     * Replaces any earlier provider and sets this fragment as its callback. onPause stops
     * whichever provider is current.
     */
    private void startLocationUpdates() {
        locationProvider = new LocationProvider(context);
        locationProvider.setCallback(this);
        locationProvider.start();
    }

    /**
     * Posted from resetState, so it runs after the reset has returned. onPause can still cancel it
     * by clearing mainHandler.
     */
    private void initCardDataStore() {
        CardManager.Holder.load(context);
    }

    /**
     * The injector must assign presenter, because setModel dereferences it right after.
     */
    private void setupPresenter() {
        HomeInjector.INSTANCE.inject(this);
        HomeModel homeModel = new HomeModel();
        homeModel.init(context);
        presenter.setModel(homeModel);
    }

    /**
     * Setting up the toolbar control for the Home screen.
     */
    private void setupToolbar() {

        // The host must be MainActivity; the cast throws ClassCastException for any other
        // activity.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getHeaderView().setVisibility(View.GONE);
        mainActivity.setNavigationIcon(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.img_menu));
        mainActivity.setDrawerEnabled(true);
        mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextHelper.configureActivity((androidx.appcompat.app.AppCompatActivity) getActivity());
        ViewHelper.setStatusBarColor((androidx.appcompat.app.AppCompatActivity) getActivity(), R.color.headerBackground, context);
        configureDrawer(mainActivity);
    }

    /**
     * Replaces the drawer callback on every start. Gravity.START opens the drawer on the left in
     * left-to-right layouts and on the right in right-to-left layouts.
     */
    private void configureDrawer(MainActivity mainActivity) {
        mainActivity.setDrawerCallback(new MainActivity.DrawerCallback() {
            @Override
            public void onMenuClick(DrawerLayout drawerLayout) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /**
     * Does nothing unless the customCard config flag is true and the card has data. A target URL
     * leads to a single fetch or a read from cache. With no URL, a card of type pushNotification
     * fans out over the scheduled items.
     */
    private void applyCustomCard(Card card) {
        boolean applyCC = TextHelper.toBoolean(TextHelper.getConfigString("customCard", context));
        if (card.getData() != null && applyCC) {
            String targetUrl = card.getData().getUrl();
            Map<String, String> headers = CardHelper.getHeaders(card.getData().getHeaderConfig(), context);
            if (!TextUtils.isEmpty(targetUrl)) {
                addCustomCardData(card, targetUrl, headers);
            } else if (card.getData().getType().equalsIgnoreCase("pushNotification")) {
                addPushNotificationCards(card, headers);
            }
        }
    }

    /**
     * The cache key combines the card id and the URL, so one card config with several push URLs
     * gets separate entries. Stale or missing data parks a PendingCard and starts a fetch that
     * finishes in handleCustomCardData. Fresh cached data is parsed and drawn at once.
     */
    private void addCustomCardData(Card card, String targetUrl, Map<String, String> headers) {
        String cacheKey = CardUtils.buildCacheKey(card.getData().getId(), targetUrl);
        String cardData = AppPrefs.getInstance(context).getCachedData(cacheKey);
        customCardIds.add(cacheKey);
        if (CardUtils.isRefreshNeeded(cardData, targetUrl, headers,
                TextHelper.toInt(LocalizedStrings.getParam("customCardRefreshInterval")))) {
            // Captures cardList as it is now, so a fetch that finishes after a rebuild still uses
            // the items of its own render.
            pendingCustomCards.put(cacheKey, new PendingCard(card, headers, cardList));
            CustomCardDataFetchService.Fetcher.fetch(targetUrl, cacheKey, (HashMap) headers, context);
        } else {
            addCustomCards(cardList, cardData, card.getPriority());
            refreshCards();
        }
    }

    /**
     * Fetches each unexpired scheduled item as a custom card under the same card config. For
     * example, with three items of which one is expired, two fetches start and one item is
     * removed.
     */
    private void addPushNotificationCards(Card card, Map<String, String> headers) {

        AppPrefs appPrefs = AppPrefs.getInstance(context);
        List<ScheduledItem> scheduledItems = appPrefs.getScheduledItems();
        if (scheduledItems != null && !scheduledItems.isEmpty()) {
            List<ScheduledItem> itemsPassedExpiry = new ArrayList<>();
            for (int num = 0; num < scheduledItems.size(); num++) {
                ScheduledItem scheduledItem = scheduledItems.get(num);
                // An item counts as expired only once the current time has passed its expiry date.
                // An expiry exactly equal to now still loads.
                if (System.currentTimeMillis() > scheduledItem.getExpiryDate().getTime()) {
                    itemsPassedExpiry.add(scheduledItem);
                } else {
                    addCustomCardData(card, scheduledItem.getUrl(), headers);
                }
            }
            // Expired items are collected during the loop and removed only afterwards, so the list
            // is not changed while it is being read. AppPrefs is written only when at least one
            // item expired.
            if (!itemsPassedExpiry.isEmpty()) {
                appPrefs.removeScheduledItems(itemsPassedExpiry);
            }
        }
    }

    /**
     * Runs on every DYNAMIC_HOME_DATA_UPDATED event. Each factory card either appends to cards,
     * draws the grid directly, or starts an asynchronous custom-card load. The caller then redraws
     * through refreshCards.
     */
    private void showHomeLayout() {
        List<Card> incomingCards = HomeCardFactory.getInstance().createCards(context);
        if (!incomingCards.isEmpty()) {
            // Only the first factory card's item filter is checked, and it decides which home
            // items the grid shows for every card built below.
            Card card = incomingCards.get(0);
            if (card.getData() != null && card.getData().getItemFilter() != null) {
                this.cardList = CardHelper.filterItems(homeDataSource.getItems(), card.getData().getItemFilter());
            } else {
                this.cardList = homeDataSource.getItems();
            }

            for (Card card1 : incomingCards) {
                // A stored trip adds upcoming cards. With no stored trip nothing is added, and
                // refreshCards later shows the grid on its own.
                if (card1 instanceof UpcomingTripCard) {
                    try {
                        currentTrip = loadCurrentTrip();
                        if (currentTrip != null) {
                            addUpcomingTrip(this.cardList, currentTrip, card1.getPriority());
                        }
                    } catch (PluginException e) {
                        // On a plugin failure only the grid is shown. The loop then goes on with
                        // the remaining factory cards.
                        showCardsOnUi(this.cardList);
                    }
                } else if (card1 instanceof RecentSearchCard) {
                    SearchPageObject obj = CardHelper.getRecentSearch(context);
                    // Added at most once per render, and only while the saved search's departure
                    // time is still in the future.
                    if (obj != null && !recentSearchAdded && !isDeparturePassed(obj.getDepTime())) {
                        addRecentSearchCard(this.cardList, obj,
                                card1.getPriority());
                        recentSearchAdded = true;
                    }
                } else if (card1 instanceof NoTripCard) {
                    showCardsOnUi(this.cardList);
                } else if (card1 instanceof CustomCard) {
                    applyCustomCard(card1);
                }
            }

            // Saved after the loop, so the set includes every cache key that applyCustomCard
            // registered in this pass.
            AppPrefs.getInstance(context).saveCustomCardIds(customCardIds);
        }
    }

    /**
     * Compares epoch milliseconds with the current time. A departure equal to now counts as not
     * passed.
     */
    private boolean isDeparturePassed(long depTime) {
        return depTime < new Date().getTime();
    }

    /**
     * Besides adding the card, this replaces currentCardView with a new grid over the given items.
     * Whichever builder ran last decides the grid that sortAndShowCards places under the carousel.
     */
    private void addRecentSearchCard(ArrayList<HomeItem> contents, SearchPageObject pageObject,
                                     int priority) {
        RecentSearchCard recentSearchCard = new RecentSearchCard(context, activity);
        recentSearchCard.setPriority(priority);
        recentSearchCard.setRecentSearchDetails(pageObject);
        recentSearchCard.setRecentSearchActionListener(this);
        currentCardView = new CardListView(context, "UPCOMING_TRIP_CARD");
        currentCardView.setItemClickListener(this);
        currentCardView.setItems(contents);
        cards.add(recentSearchCard);
    }

    /**
     * Stops any open screen event under the same name before starting it again, then passes on the
     * country code that AppController already holds.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AnalyticsTracker.stopScreen("event_on_screen_home");
        AnalyticsTracker.startScreen("event_on_screen_home");
        AnalyticsTracker.setCountryCode(AppController.countryCode);
    }

    /**
     * Chooses how the background gets its country code. With location tracking enabled it always
     * starts the provider. Otherwise it uses the stored location parameter: it loads the skin data
     * and starts the provider when the skin data or country code is missing, and draws the
     * background at once when both are known.
     */
    private void loadRecentSearch() {
        if (AnalyticsTracker.isLocationEnabled()) {
            startLocationUpdates();
        } else {
            AppPrefs appPrefs = new AppPrefs(context);
            locationCode = appPrefs.getLocationParam();
            if (!TextUtils.isEmpty(locationCode)
                    && !"NULL".equalsIgnoreCase(locationCode)) {
                // Once both values were set by an earlier resume or event, no new provider is
                // needed and the background is applied straight away.
                if (TextUtils.isEmpty(skinData) || TextUtils.isEmpty(countryCode)) {
                    skinData = appPrefs.getSkinData();
                    if (!TextUtils.isEmpty(locationCode)
                            && !"NULL".equalsIgnoreCase(locationCode)) {
                        startLocationUpdates();
                    }
                } else {
                    applyBackground();
                }
            }
        }
    }

    /**
     * Registers under TAG only once, then subscribes to the four events handled in onEvent. onPause()
     * unregisters.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!EventNotifier.isRegistered(TAG)) {
                EventNotifier.register(TAG, this);
            }
            EventNotifier.subscribe(TAG, "PARAM_STATIC_SKIN");
            EventNotifier.subscribe(TAG, "PARAM_BG_CHANGE_ON_LOCATION");
            EventNotifier.subscribe(TAG, "DYNAMIC_HOME_DATA_UPDATED");
            EventNotifier.subscribe(TAG, "CUSTOM_CARD_DATA_UPDATED");
        } catch (RegistrationException e) {
            AppLogger.error(e, Log.getStackTraceString(e));
        }
        loadRecentSearch();
        refreshTripCardIfDue();
    }

    /**
     * A null item is ignored. The FAREDEALS-H code loads deals behind a loading dialog that is
     * created once and reused, and the DEALS_REQ success later dismisses it and opens the deals
     * screen. Every other code navigates with the ANIMATE flag. Both paths track the click.
     */
    @Override
    public void onItemClick(HomeItem homeItem) {
        if (homeItem != null) {
            if (homeItem.getCode().equalsIgnoreCase("FAREDEALS-H")) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                }
                RefreshHelper.loadDeals(context, loadingDialog,
                        getView(), this);
            } else {
                NavigationManager.getInstance().navigate(homeItem, (androidx.appcompat.app.AppCompatActivity) getActivity(),
                        new HashMap<String, String>() {{
                            put("ANIMATE", "TRUE");
                        }});
            }
            eventTracker.trackItem("HOME_CLICK", homeItem);
        }
    }

    /**
     * Called by the presenter side. showHomeLayout, refreshCards and showCardsOnUi dereference
     * homeDataSource, so this must happen before the first home-data event.
     */
    @Override
    public void setHomeDataSource(HomeDataSource homeDataSource) {
        this.homeDataSource = homeDataSource;
    }

    /**
     * Removes duplicates, then rebuilds the grid area on the UI thread, and only while attached.
     * The whole layoutForInjection is cleared first, so any carousel shown before disappears.
     */
    private void showCardsOnUi(final ArrayList<HomeItem> homeItems) {
        final ArrayList<HomeItem> uniqueGridItems = TextHelper.removeDuplicates(homeItems);

        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutForInjection.removeAllViews();
                    currentCardView = createNoTripAdapter(uniqueGridItems);
                    // The check uses the data source's own item list, not the de-duplicated one. A
                    // filtered grid that is empty still reaches injectCards as long as the source
                    // has items.
                    if (!homeDataSource.getItems().isEmpty()) {
                        injectCards(uniqueGridItems, currentCardView);
                    }
                }
            });
        }
    }

    /**
     * Also assigns currentCardView. The grid is kept out of focus, so focus goes to the views
     * added around it.
     */
    private CardListView createNoTripAdapter(ArrayList<HomeItem> uniqueGridItems) {
        currentCardView = new CardListView(context, "NO_TRIP_CARD");
        currentCardView.setItemClickListener(this);
        currentCardView.setItems(uniqueGridItems);
        currentCardView.setFocusable(false);
        currentCardView.setFocusableInTouchMode(false);
        return currentCardView;
    }

    /**
     * With the homeDynamicButton config off and fewer than nine items, the grid alone is pinned to
     * the bottom. Otherwise a non-empty list gets a NoTripCard above the grid. For example, 6
     * items with the config off show only the grid, while 12 items show the flipping NoTripCard.
     */
    private void injectCards(final ArrayList<HomeItem> uniqueGridItems,
                             final CardListView noTripCardView) {
        boolean showDynamicCard = TextHelper.toBoolean(TextHelper.getConfigString(
                "homeDynamicButton", context));

        if (!showDynamicCard && hasFewCards(uniqueGridItems)) {
            showAdapterOnly(noTripCardView);
        } else if (!uniqueGridItems.isEmpty() && isAdded()) {

            // Activity.runOnUiThread runs the task at once when already on the UI thread, which is
            // the case when showCardsOnUi calls this.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNoTripCard(uniqueGridItems, noTripCardView, showDynamicCard);
                }
            });
        }
    }

    /**
     * The cut-off is nine items: a list of 8 gives true and a list of 9 gives false.
     */
    private boolean hasFewCards(ArrayList<HomeItem> uniqueGridItems) {
        return uniqueGridItems.size() < 9;
    }

    private void showAdapterOnly(CardListView noTripCardView) {
        // welcomeUser is detached from mainContainer first, because adding a view that still has a
        // parent throws IllegalStateException. Clearing homeParentLayout also takes homeContainer
        // off the screen until showHomeLayout_ puts it back.
        mainContainer.removeView(welcomeUser);
        homeParentLayout.removeAllViews();
        showWelcomeUser();
        homeParentLayout.addView(welcomeUser);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        noTripCardView.setLayoutParams(params);
        homeParentLayout.addView(noTripCardView);
    }

    /**
     * Builds the NoTripCard above the grid and then restores the normal scroll layout through
     * showHomeLayout_.
     */
    private void showNoTripCard(final ArrayList<HomeItem> uniqueGridItems,
                                final CardListView noTripCardView, boolean showDynamicCard) {
        NoTripCard noTripCard = new NoTripCard(context);
        // Bound to the first item of the unfiltered data source, not of the de-duplicated grid
        // list.
        noTripCard.bind(context, homeDataSource.getItems().get(0));
        showWelcomeUser();
        noTripCard.setFocusable(true);
        noTripCard.setFocusableInTouchMode(true);
        noTripCard.setItemClickListener(new NoTripCard.ItemClickListener() {
            @Override
            public void onTileClick(HomeItem homeItem) {
                NavigationManager.getInstance().navigate(homeItem, (androidx.appcompat.app.AppCompatActivity) getActivity(),
                        new HashMap<String, String>() {{
                            put("ANIMATE", "TRUE");
                        }});
                eventTracker.trackItem("HOME_CLICK", homeItem);
            }
        });
        layoutForInjection.addView(noTripCard);
        // Flipping runs only when the dynamic card is off. When it is on, the first grid item is
        // dropped instead.
        if (!showDynamicCard) {
            noTripCard.startFlip();
        } else if (!uniqueGridItems.isEmpty()) {
            uniqueGridItems.remove(0);
        }
        layoutForInjection.addView(noTripCardView);
        showHomeLayout_();
    }

    /**
     * Only appends to cards; nothing is drawn until refreshCards runs.
     */
    private void addUpcomingTrip(final ArrayList<HomeItem> uniqueGridItems,
                                 final Trip trip, int priority) {
        List<UpcomingTripCard> upcomingTripCards = buildUpcomingTripCards(uniqueGridItems,
                trip, priority);
        cards.addAll(upcomingTripCards);
    }

    /**
     * Every card parsed from one payload gets the same priority. A card is skipped when it is
     * invalid, already dismissed, or its id was already added. For example, ids A, B, A with B
     * dismissed add only A.
     */
    private void addCustomCards(final ArrayList<HomeItem> uniqueGridItems,
                                String rawData, int priority) {
        String customCardMarkup = "";
        try {
            // The payload is a JSON object whose "data" string holds the card markup. Invalid JSON
            // is logged, and the empty markup is still passed to parseCards.
            JSONObject customCardMarkUp = new JSONObject(rawData);
            customCardMarkup = customCardMarkUp.optString("data");

        } catch (JSONException e) {
            AppLogger.debug(e);
        }

        List<CardData> customCardList = CardUtils.parseCards(context, customCardMarkup);
        if (customCardList != null) {
            for (CardData customCard : customCardList) {
                String id = customCard.getId();
                if (CardUtils.isValid(customCard)
                        && !CardHelper.isCardDismissed(context, id) && !addedCardIds.contains(id)) {
                    addedCardIds.add(id);
                    CustomCard customCardObj = createCustomCard(uniqueGridItems, customCard,
                            customCardMarkup);
                    customCardObj.setPriority(priority);
                    cards.add(customCardObj);
                }
            }
        }
    }

    /**
     * Sorts the given list in place and rebuilds the whole injection area as carousel, dots and
     * then grid. A new pager and a new adapter are made on every call.
     */
    private void sortAndShowCards(List<Card> incomingCards) {
        // Sorts in ascending order, so lower numbers come first: priorities 3, 1, 2 end up as 1,
        // 2, 3. Collections.sort is stable, so cards with equal priority keep the order in which
        // they were added.
        Collections.sort(incomingCards, new Comparator<Card>() {
            @Override
            public int compare(Card leftItem, Card rightItem) {
                return leftItem.getPriority() - rightItem.getPriority();
            }
        });
        final CardPager cardPager = new CardPager(context);
        cardAdapter = new CardAdapter(incomingCards);
        cardPager.setAdapter(cardAdapter);
        cardPager.setTransformer(true, new CardTransformer());
        cardPager.setFocusable(true);
        cardPager.setFocusableInTouchMode(true);

        setupAutoScroll(incomingCards, cardPager);
        LinearLayout dots = createDotIndicator(cardPager);
        dots.setFocusable(false);
        dots.setFocusableInTouchMode(false);
        currentCardView.setFocusable(false);
        currentCardView.setFocusableInTouchMode(false);
        // Clearing first stops the views of an earlier render from piling up.
        layoutForInjection.removeAllViews();
        layoutForInjection.addView(cardPager);
        layoutForInjection.addView(dots);
        layoutForInjection.addView(currentCardView);
        showHomeLayout_();
    }

    /**
     * When auto-scroll is off, the page listener is still attached so that card views are tracked.
     */
    private void setupAutoScroll(List<Card> incomingCards, CardPager cardPager) {
        //If auto scroll is enabled, the pages are scrolled by a scheduled task.
        if (TextHelper.toBoolean(TextHelper.getReferenceString("dhpAutoScroll", context))) {
            attachPageListener(cardPager, createAutoScrollTask(incomingCards, cardPager), true);
        } else {
            attachPageListener(cardPager, null, false);
        }
    }

    /**
     * Schedules the first step here. After that, the page listener reschedules the same runnable
     * each time the pager scrolls.
     */
    private Runnable createAutoScrollTask(final List<Card> incomingCards,
                                          final CardPager cardPager) {
        // Binds to the Looper of the calling thread, so the page move runs there and not on the
        // Timer's own thread.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // Moves forward one page and wraps at the end. With 4 cards, position 1 moves to 2
                // with animation, and position 3 jumps to 0 without it.
                int currentPosition = cardPager.getCurrentItem();
                int newPosition = currentPosition;
                boolean smoothScroll = true;

                if (currentPosition == incomingCards.size() - 1) { //if it's last page, start over
                    newPosition = -1; //wraps to the first page without smooth scrolling
                    smoothScroll = false;
                }
                cardPager.moveToPage(newPosition + 1, smoothScroll);
            }
        };
        scheduleAutoScroll(handler, runnable);
        return runnable;
    }

    /**
     * Schedules a single scroll to the next page after the configured interval.
     * Any pending scroll is cancelled first.
     */
    private void scheduleAutoScroll(final Handler handler, final Runnable runnable) {
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }

        // The config value is in seconds: 5 gives a 5000 ms delay. Because each Timer owns a
        // thread, cancelling the previous one keeps a single countdown alive.
        final long refreshInterval = TextHelper.getConfigLong("dhpAutoScrollRefreshInterval",
                context);
        autoScrollTimer = new Timer();
        autoScrollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread. Posting through the handler
                // moves the page change onto the handler's thread.
                handler.post(runnable);
            }
        }, refreshInterval * 1000L);
    }

    /**
     * Because onPageScrolled fires repeatedly during any movement, including a user's swipe, the
     * countdown keeps restarting. The next automatic move comes one full interval after scrolling
     * stops.
     */
    private void attachPageListener(final CardPager cardPager, final Runnable runnable,
                                    final boolean autoScrollEnabled) {
        final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Reschedule the next page scroll only if it is enabled in the config.
                if (autoScrollEnabled && runnable != null) {
                    scheduleAutoScroll(mainHandler, runnable);
                }
            }

            @Override
            public void onPageSelected(int scrolledCardPosition) {
                // Reads the field, which is the adapter of the newest carousel. CARD_VIEW is sent
                // only when the card returns analytics data for that position.
                if (cardAdapter != null) {
                    Card card = cardAdapter.getCard(scrolledCardPosition);
                    JSONObject props = card.getAnalyticsData(scrolledCardPosition);
                    if (props != null) {
                        EventTracker.getInstance().trackEvent("CARD_VIEW", props);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        cardPager.addPageChangeListener(onPageChangeListener);
        //Forcing the listener to trigger for the first page
        cardPager.post(new Runnable() {
            @Override
            public void run() {
                onPageChangeListener.onPageSelected(cardPager.getCurrentItem());
            }
        });
    }


    /**
     * Clears the parent layout, puts the welcome text at the top of mainContainer, and adds
     * homeContainer back. This undoes the layout that showAdapterOnly builds.
     */
    private void showHomeLayout_() {
        homeParentLayout.removeAllViews();
        try {
            showWelcomeUser();
            // When welcomeUser is already inside mainContainer, addView throws
            // IllegalStateException, which is caught and logged, so calling this twice is
            // harmless.
            mainContainer.addView(welcomeUser, 0);
        } catch (IllegalStateException e) {
            AppLogger.info("WelcomeUser already in mainContainer. No need to add.");
        }
        homeParentLayout.addView(homeContainer);
    }

    /**
     * Takes one of two paths. Near departure, it removes a summary card that is already in cards
     * and returns flight cards. Otherwise, if no upcoming card exists yet, it returns a single
     * summary card. Either way currentCardView becomes a grid over the given items.
     */
    private List<UpcomingTripCard> buildUpcomingTripCards(final ArrayList<HomeItem> uniqueGridItems,
                                                          final Trip trip, int priority) {
        List<UpcomingTripCard> cards = new ArrayList<>();
        showWelcomeUser();
        currentCardView = new CardListView(context, "UPCOMING_TRIP_CARD");
        currentCardView.setItemClickListener(this);
        currentCardView.setItems(uniqueGridItems);
        CardHelper.prepareTrip(trip);
        // The near-departure test is done by CardHelper on the trip's departure timestamp.
        // cardPriority is stored first so that the flight cards built next take this priority.
        if (!upcomingAdded && CardHelper.isNearDeparture(trip.getDepartureTimestamp())) {
            cardPriority = priority;
            removeExistingUpcomingCard();
            cards.addAll(collectUpcomingCards(trip));
            upcomingAdded = true;
        } else if (!upcomingCardAdded && !upcomingAdded) {
            // Runs only on the first render that finds the trip not near departure. Later renders
            // keep this one instance.
            upcomingTripCard = new UpcomingTripCard(context, activity);
            bindUpcomingTrip(upcomingTripCard, trip, priority);
            upcomingTripCard.setDepartingInTime(trip.getDepartureTimestamp());
            cards.add(upcomingTripCard);
            upcomingCardAdded = true;
        }
        // Rebinds the existing summary card with the current trip and priority on each pass, so it
        // shows fresh details without being added again.
        if (upcomingCardAdded) {
            bindUpcomingTrip(upcomingTripCard, trip, priority);
        }
        return cards;
    }

    /**
     * Removes the first UpcomingTripCard only. Because FlightCard is passed where an
     * UpcomingTripCard is expected, a flight card can match too.
     */
    private void removeExistingUpcomingCard() {
        for (Card card : cards) {
            if (card instanceof UpcomingTripCard) {
                cards.remove(card);
                // Breaking right after the removal stops the for-each loop before it reads the
                // list again, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Sets the trip and priority, and wires the click to retrieve that trip. The handler keeps the
     * trip given here, not later values of currentTrip.
     */
    private void bindUpcomingTrip(UpcomingTripCard upcomingTripCard,
                                  final Trip trip, int priority) {
        upcomingTripCard.setTripDetails(trip);
        upcomingTripCard.setPriority(priority);
        upcomingTripCard.setItemClickListener(new UpcomingTripCard.ItemClickListener() {
            @Override
            public void onItemClick() {
                // PNR retrieval reports back to this fragment, and its DX_TRIP_RETRIEVE_REQ reply
                // opens the trip in handleTripRetrieve.
                if (TextHelper.isRetrievalByPnr()) {
                    String bookingReference = trip.getBookingRef();
                    String lastName = trip.getLastName();
                    TripRetrieveHelper.retrieveTrip(bookingReference, lastName, context,
                            HomeFragment.this, activity, "RETRIEVAL_TYPE_PNR",
                            "BOOKINGREF");
                } else {
                    // Other retrieval types build request parameters and hand them to
                    // TripLoadingFragment, which replaces the content of the main container.
                    String bookingReference = trip.getBookingRef();
                    String lastName = trip.getLastName();
                    String departureCity = trip.getDepartureCity();
                    String arrivalCity = trip.getArrivalCity();
                    Map<String, Object> params = TripService.getInstance().buildRetrieveParams(bookingReference,
                            lastName, departureCity, arrivalCity, "BOOKINGREF", context, false);

                    Bundle args = new Bundle();
                    args.putString("LOADING_MSG", LocalizedStrings.getText("tx_ssci_loading_retrieving_trip"));
                    args.putSerializable("PARAMS", (HashMap) params);

                    TripLoadingFragment tripLoadingFragment = new TripLoadingFragment();
                    tripLoadingFragment.setArguments(args);
                    FragmentNavigator.replaceFragment(activity, tripLoadingFragment, R.id.container, true,
                            true);
                }
            }
        });
    }

    /**
     * Binds the card data and markup and wires click and dismiss handlers. It also makes
     * currentCardView a grid over the given items.
     */
    private CustomCard createCustomCard(final ArrayList<HomeItem> uniqueGridItems,
                                        final CardData cardData, final String markup) {
        final CustomCard customCard = new CustomCard(context);
        showWelcomeUser();
        customCard.bind(cardData, markup);
        customCard.setItemClickListener(new CustomCard.ItemClickListener() {
            @Override
            public void onClick() {
                if (!TextUtils.isEmpty(cardData.getAction())) {
                    String intentType = cardData.getAction();
                    // Only the webview, browser and bookaflight actions do anything. The first two
                    // need a non-empty URL, and all three show an expiry message when the deal has
                    // passed.
                    switch (intentType) {
                        case "webview":
                        case "browser":
                            if (!isDealExpired(cardData)) {
                                if (!cardData.getUrl().isEmpty()) {
                                    if ("webview".equals(cardData.getAction())) {
                                        FragmentNavigator.openWebView(cardData.getTitle(),
                                                cardData.getUrl(), (androidx.appcompat.app.AppCompatActivity) getActivity(), R.id.container,
                                                true, true);
                                    } else {
                                        FragmentNavigator.openBrowser(cardData.getUrl(), context);
                                    }
                                }
                            } else {
                                ViewHelper.showMessage(getView(),
                                        TextHelper.getConfigString("tx_merciapps_deal_expired", context));
                            }
                            break;
                        case "bookaflight":
                            if (!isDealExpired(cardData)) {
                                SearchFragment searchFragment = new SearchFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("DEAL_OBJECT",
                                        cardData.getDeal());
                                searchFragment.setArguments(bundle);
                                FragmentNavigator.replaceFragment((androidx.appcompat.app.AppCompatActivity)
                                                getActivity(), searchFragment,
                                        R.id.container, true, true);
                            } else {
                                ViewHelper.showMessage(getView(),
                                        TextHelper.getConfigString("tx_merciapps_deal_expired", context));
                            }
                            break;
                        default:
                            //Do nothing
                    }
                }
            }

            // Dismissing removes the card, records the dismissal, and redraws at once.
            @Override
            public void onDismiss(String cardId) {
                removeCustomCard(cardId);
                refreshCards();
            }
        });
        // Creates a new grid for each custom card, so only the last one built ends up under the
        // carousel.
        currentCardView = new CardListView(context, "DEAL_CARD");
        currentCardView.setItemClickListener(this);
        currentCardView.setItems(uniqueGridItems);
        return customCard;
    }

    /**
     * Removes only the first custom card with this id. The dismissal is stored only when such a
     * card was found, and once stored, addCustomCards skips the id on later renders.
     */
    private void removeCustomCard(String cardId) {
        ListIterator<Card> iterator = cards.listIterator();
        while (iterator.hasNext()) {
            Card card = iterator.next();
            if (card instanceof CustomCard && ((CustomCard) card).getCardId().equals(cardId)) {
                iterator.remove();
                // Stored through CardHelper, so a dismissed card stays hidden after resetState as
                // well.
                CardHelper.dismissCard(context, cardId);
                break;
            }
        }
    }

    /**
     * A null card, a null deal or a missing expiry date all count as not expired.
     */
    private boolean isDealExpired(CardData cardData) {
        if (cardData != null) {
            CardDetails cardDetails = cardData.getDeal();
            if (cardDetails != null) {
                if (cardDetails.getExpiryDate() != null) {
                    Date date = cardData.getDeal().getExpiryDate();
                    // Expired only when the days left are below zero, so a value of 0 still counts
                    // as valid.
                    int days = TextHelper.toInt(TextHelper.getDaysLeft(date, new Date()));
                    return days < 0;
                }
            }
        }
        return false;
    }

    /**
     * Creates a dot indicator to assist pagination.
     *
     * @param cardPager View pager on which the cards will be placed.
     * @return Dot indicator.
     */
    private LinearLayout createDotIndicator(CardPager cardPager) {
        LinearLayout dotLayout = new LinearLayout(context);
        dotLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotLayout.setLayoutParams(params);

        PageIndicatorView dotIndicator = new PageIndicatorView(context);
        // The indicator follows the pager's page count and current position.
        dotIndicator.setViewPager(cardPager);
        dotIndicator.setPadding(10);
        dotIndicator.setAnimationType(AnimationType.THIN_WORM);
        dotLayout.addView(dotIndicator);
        return dotLayout;
    }

    /**
     * Reads the stored trip data from AppPrefs and returns its first trip, or null when there is
     * none.
     */
    private Trip loadCurrentTrip() throws PluginException {
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        String lastRef = appPrefs.getTripData();
        Trip currentTrip = findTripByRef(lastRef);
        if (currentTrip != null)
            return currentTrip;
        return null;
    }

    /**
     * The argument is parsed as trip data, not used as a lookup key. Empty input, or input that
     * yields no trips, gives null; otherwise the first parsed trip is returned.
     */
    private Trip findTripByRef(String lastRef) {
        if (!TextUtils.isEmpty(lastRef)) {
            ArrayList<Trip> trips = TextHelper.parseTrips(lastRef, false);
            if (!trips.isEmpty()) {
                return trips.get(0);
            }
        }
        return null;
    }

    /**
     * Handles the events this fragment subscribed to.
     *
     * @param key   Key of the param.
     * @param value Potential payload
     */
    @Override
    public void onEvent(String key, byte[] value) {
        switch (key) {
            case "PARAM_STATIC_SKIN":
                // The payload is decoded with the platform default charset, which is UTF-8 on
                // Android. A background that was waiting for skin data is retried only while
                // backgroundPending is set.
                skinData = new String(value, Charset.defaultCharset());
                if (backgroundPending) {
                    applyBackground();
                }
                break;

            case "PARAM_BG_CHANGE_ON_LOCATION":
                // The first usable code starts a provider and stops there. A later event, once a
                // provider exists and skin data is known, applies the background at once.
                locationCode = new String(value, Charset.defaultCharset());
                if (!TextUtils.isEmpty(locationCode)
                        && !"NULL".equalsIgnoreCase(locationCode) && locationProvider == null) {
                    locationProvider = new LocationProvider(context);
                    locationProvider.setCallback(this);
                    locationProvider.start();
                    break;
                }
                if (locationProvider != null
                        && !TextUtils.isEmpty(skinData)) {
                    applyBackground();
                }
                break;

            case "DYNAMIC_HOME_DATA_UPDATED":
                // Home data received.
                showHomeLayout();
                refreshCards();
                break;

            case "CUSTOM_CARD_DATA_UPDATED":
                // The payload is the cache key that addCustomCardData registered.
                handleCustomCardData(value);
                break;
            default:
                //Do nothing
        }
    }

    /**
     * Decodes the cache key. A key with no pending entry, such as a second event for the same
     * fetch, does nothing.
     */
    private void handleCustomCardData(byte[] value) {
        String cacheKey = new String(value);
        // Uses the items and priority captured when the fetch started, not the current cardList.
        if (pendingCustomCards != null && pendingCustomCards.containsKey(cacheKey)) {
            PendingCard data = pendingCustomCards.get(cacheKey);
            if (data != null) {
                String cardContent = AppPrefs.getInstance(context).getCachedData(cacheKey);
                addCustomCards(data.getItems(), cardContent, data.getCard().getPriority());
                refreshCards();
                // Removed only after the cards are drawn, so a duplicate event arriving later
                // finds no entry.
                pendingCustomCards.remove(cacheKey);
            }
        }
    }

    /**
     * Releases the dialog, drops the posted handler work, stops location updates and unregisters
     * events. The flight and trip refresh Timers keep running, and their posted work checks the
     * fragment's state before acting.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }

        // Clears only work already posted to mainHandler. Auto-scroll Timers keep counting until
        // onDestroyView cancels the current one.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (locationProvider != null) {
            locationProvider.stop();
        }

        // Checks registration first, so a pause without an earlier successful register does not
        // try to unregister.
        if (EventNotifier.isRegistered(TAG)) {
            try {
                EventNotifier.unregister(TAG);
            } catch (RegistrationException e) {
                AppLogger.error(e, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Stops the pending page scroll with the pager it moves; onStart builds the cards and their
     * auto-scroll again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
        }
    }

    /**
     * Ignored once the fragment is detached. Service names are compared without regard to case.
     */
    @Override
    public void onServiceSuccess(String name, String payload) {
        if (isAdded()) {
            if (name.equalsIgnoreCase("DX_TRIP_RETRIEVE_REQ")) {
                handleTripRetrieve(payload, "DX_TRIP_RETRIEVE_REQ");
            } else if (name.equalsIgnoreCase("DEALS_REQ")) {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
                // Stores the deals payload on AppController before opening the deals screen, which
                // reads it from there.
                AppController.getInstance().setDealsData(payload);
                FragmentNavigator.openDeals(null, null, context);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_change);
            } else if (name.equalsIgnoreCase("TRIP_REFRESH_REQ")) {
                //Record the last refreshed time
                AppController.lastTripRefreshTime = System.currentTimeMillis();
                // A reply that is an empty JSON object updates the stored trip for bookingRef and
                // resets the state, so the next data event rebuilds the cards. Any other reply
                // goes to TripRefreshTask with this fragment as its listener.
                if ("{}".equals(payload)) {
                    try {
                        TextHelper.updateStoredTrip(context, bookingRef, AppPrefs.getInstance(context).getTripData());
                        resetState();
                    } catch (JSONException e) {
                        AppLogger.debug(e);
                    }
                } else {
                    TripRefreshTask task = new TripRefreshTask(payload, this, context, true);
                    task.execute();
                }
            }
        }
    }

    /**
     * Handles every failed service the same way: it logs the error and closes a loading dialog
     * that may be open.
     */
    @Override
    public void onServiceFailure(String name, String error) {
        AppLogger.error(name + " : " + error);
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * An empty result array, as when the request is cancelled, takes the denied path. The denied
     * path reads the country code from the provider and draws the background with it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppLogger.debug("Permission granted");
            if (locationProvider != null) {
                locationProvider.start();
            }
        } else {
            AppLogger.debug("Permission denied");
            countryCode = locationProvider.getCountryCode();
            applyBackground();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns early unless isAdded() holds and locationCode is non-empty and not the literal "NULL".
     * When a background URL is configured and the last image is not stale, the stored timestamp is
     * reused. When it is stale, the current time is used and saved after a successful load at
     * 1050, which restarts the staleness window. Without a configured URL, locationCode is used
     * instead. Long.parseLong at 1050 runs only when hasBackgroundUrl holds, and on that path
     * timeStamp is always numeric.
     */
    private void applyBackground() {

        if (!isAdded() || TextUtils.isEmpty(locationCode)
                || "NULL".equalsIgnoreCase(locationCode)) {
            return;
        }

        final String timeStamp;
        if (hasBackgroundUrl && !isBackgroundStale(TextHelper.toLong(
                TextHelper.getConfigString("dhpBackgroundImageRefreshInterval", context)))) {
            AppPrefs appPrefs = AppPrefs.getInstance(context);
            timeStamp = String.valueOf(appPrefs.getBackgroundTimestamp());
        } else {
            long currentTimeStamp = System.currentTimeMillis();
            timeStamp = hasBackgroundUrl ? String.valueOf(currentTimeStamp)
                    : locationCode;
        }

        // Without a country code, the static config drawable is used instead of a loaded image.
        if (!TextUtils.isEmpty(countryCode)) {
            final String url = buildBackgroundUrl();

            homeParentLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Posting delays the load until after layout. A parent that still measures
                    // zero in either dimension skips the load entirely.
                    if (homeParentLayout.getWidth() <= 0 || homeParentLayout.getHeight() <= 0) {
                        return;
                    } // check for the parent height and width.
                    if (isAdded()) {
                        // The signature joins the cache key. A reused stored timestamp hits the
                        // cached image, a new current time forces a fresh download, and without a
                        // URL the location code changes the key whenever the location changes.
                        com.bumptech.glide.Glide.with(HomeFragment.this)
                                .asBitmap()
                                .load(url)
                                .apply(new com.bumptech.glide.request.RequestOptions()
                                        .signature(new com.bumptech.glide.signature.ObjectKey(timeStamp)))
                                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>(homeParentLayout.getWidth(), homeParentLayout.getHeight()) {

                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        // The bitmap is sized to the parent's measured width and
                                        // height, and on success it replaces the background.
                                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                                        homeParentLayout.setBackground(drawable);
                                        if (isAdded() && hasBackgroundUrl) {
                                            AppPrefs.getInstance(context).setBackgroundTimestamp(Long.parseLong(timeStamp));
                                        }
                                        // The activity gets only a weak reference, so it does not
                                        // keep the drawable alive by itself.
                                        if (getActivity() instanceof MainActivity && isAdded()) {
                                            ((MainActivity) getActivity()).setBackgroundReference(new WeakReference<BitmapDrawable>(drawable));
                                        }
                                    }

                                    @Override
                                    public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                                        // Glide may pass a null placeholder, which removes the
                                        // background when the load is cleared.
                                        homeParentLayout.setBackground(placeholder);
                                    }
                                });
                    }
                }
            });
        } else {
            if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(null)) {
                if (TextHelper.getConfigDrawable("background", context) != null) {
                    homeParentLayout.setBackground(TextHelper.getConfigDrawable("background", context));
                }
            }
        }
    }

    /**
     * Returns true - if persisted value is older than (current timestamp - refresh Interval)
     */
    public boolean isBackgroundStale(long bgImageRefreshInterval) {
        boolean isBackgroundUrlStale = false;
        long currentTimeStamp = System.currentTimeMillis();
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        long storedTimeStamp = appPrefs.getBackgroundTimestamp();

        if (storedTimeStamp == -1) {
            //Nothing stored yet
            isBackgroundUrlStale = true;
        } else {
            // The interval is in hours. With 24, the limit is 86,400,000 ms: an image fetched 25
            // hours ago is stale and one fetched 23 hours ago is not. An interval of 0 makes any
            // elapsed time above zero stale.
            long durationElapsedSinceFetch = currentTimeStamp - storedTimeStamp;
            //converting the refresh Interval (hours) into milliseconds
            if (durationElapsedSinceFetch > (bgImageRefreshInterval * 3600000L)) {
                isBackgroundUrlStale = true;
            }
        }
        return isBackgroundUrlStale;
    }

    /**
     * Called only when countryCode is non-empty. It clears backgroundPending at the start and sets
     * it again only when no URL can be built.
     */
    private String buildBackgroundUrl() {
        backgroundPending = false;
        if (hasBackgroundUrl) {
            String cloudBgUrl = TextHelper.getConfigString("dhpBackgroundImageUrl", context);
            // The country code replaces the {COUNTRY_CODE} placeholder exactly as received,
            // without a change of case.
            return cloudBgUrl.replace("{COUNTRY_CODE}", countryCode);
        } else if (!TextUtils.isEmpty(skinData)) {
            // This path passes the country code in upper case: "fr" becomes "FR".
            return TripService.getInstance().getBackgroundUrl(context, skinData, countryCode.toUpperCase());
        }
        // A null URL here means the skin data has not arrived yet. The flag lets PARAM_STATIC_SKIN
        // retry later.
        backgroundPending = true;
        return null;
    }

    /**
     * Stores the code, reports it to analytics, and draws the background with it.
     */
    @Override
    public void onCountryCodeReceived(String countryCode) {
        this.countryCode = countryCode;
        AnalyticsTracker.setCountryCode(countryCode);
        applyBackground();
    }

    @Override
    public void onPermissionRequired(int requestCode) {
        // Skipped while detached, because requesting permissions needs an attached fragment.
        if (isAdded()) {
            // Code 100 requests fine location with the same code, and the result comes back to
            // onRequestPermissionsResult. Code 101 takes the provider's country code directly.
            switch (requestCode) {
                case 100:
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            100);
                    break;
                case 101:
                    countryCode = locationProvider.getCountryCode();
                    applyBackground();
                    break;
                default:
                    //Fallback
            }
        }
    }

    /**
     * Does nothing until the data source is set. The user's name is put into the welcome template.
     */
    private void showWelcomeUser() {
        if (homeDataSource != null) {
            welcomeUser.setVisibility(View.VISIBLE);
            String welcomeText = textProvider.getString("welcomeText");
            TextHelper.setTextWithName(welcomeText, homeDataSource.getUserName(), null, welcomeUser);
        }
    }


    /**
     * Creates a list of cards after identifying the components to be included in the card.
     *
     * @param trip current trip
     * @return list of cards that are going to be shown in upcoming trip.
     */
    private List<UpcomingTripCard> collectUpcomingCards(Trip trip) {
        List<UpcomingTripCard> cards = new ArrayList<>();
        if (!upcomingAdded) {
            cards.addAll(loadUpcomingCards(trip));
        }
        return cards;
    }

    /**
     * Parses the flight details of the trip into flight cards.
     *
     * @param trip current trip
     * @return Parsed flight cards.
     */
    private List<UpcomingTripCard> loadUpcomingCards(Trip trip) {
        return parseFlightCards(trip);
    }

    /**
     * Builds a flight card for each flight of the trip that has no card yet.
     *
     * @param trip current trip.
     * @return list of new flight cards.
     */
    private List<UpcomingTripCard> parseFlightCards(Trip trip) {
        List<UpcomingTripCard> flightCardList = new ArrayList<>();
        try {
            String flightData = trip.getFlightsJson();
            if (!TextUtils.isEmpty(flightData)) {
                JSONArray flightObjects = new JSONArray(flightData);
                for (int i = 0; i < flightObjects.length(); i++) {
                    JSONObject obj = flightObjects.getJSONObject(i);
                    if (obj != null) {
                        // Missing fields become empty strings: airline "AB" and number "12" give
                        // "AB12", and two flights that lack both share the key "".
                        String uniqueFlightKey = obj.optString("airlineCode") + obj.optString("flightNumber");
                        FlightCard flightCard = flightCards.get(uniqueFlightKey);
                        if (flightCard == null) {
                            flightCard = new FlightCard(context, activity);
                            flightCard.setFlightId(obj.optString("airlineCode") + obj.optString("flightNumber"));
                            bindUpcomingTrip(flightCard, trip, cardPriority);
                            flightCard.setFlightData(obj);
                            flightCardList.add(flightCard);
                            flightCards.put(uniqueFlightKey, flightCard);
                        }
                        // The status update runs for every flight, whether its card is new or
                        // reused. Repeated parsing therefore refreshes statuses without adding
                        // cards.
                        String departureCityCode = obj.optString("departureCityCode");
                        String arrivalCityCode = obj.optString("arrivalCityCode");
                        long depTime = obj.optLong("departureDateTime");
                        updateFlightStatus(trip, uniqueFlightKey, depTime, flightCard, departureCityCode, arrivalCityCode);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed flight JSON ends the loop, and the cards built so far are returned.
            AppLogger.debug(e);
        }
        return flightCardList;
    }

    /**
     * Does nothing outside the window checked by isFlightUpdateDue. Inside it, the code either
     * requests a fresh status or applies the one stored earlier.
     */
    private void updateFlightStatus(Trip trip, String flightKey, long deptTime, FlightCard flightCard, String departureCityCode, String arrivalCityCode) {
        if (isFlightUpdateDue(trip.getDepartureTimestamp())) {
            // Without a network connection, the stored status is used. A request is sent only on
            // the first attempt, or when the interval has passed and the refresh timer has fired.
            if (TextHelper.isNetworkAvailable(context)
                    && (AppController.lastFlightStatusTime == 0L
                    || (isFlightRefreshDue() && AppController.flightRefreshAllowed))) {
                //If the network is available and if either the first request or the refresh is due.
                AppPrefs appPrefs = AppPrefs.getInstance(context);
                // Stored statuses are cleared before the request. A successful reply saves the new
                // list in onRequestSuccess.
                appPrefs.clearFlightStatus();

                // The departure time is placed in a UTC calendar before being passed to the status
                // request.
                Calendar current = Calendar.getInstance();
                current.setTimeZone(TimeZone.getTimeZone("UTC"));
                current.setTimeInMillis(deptTime);

                RefreshHelper.requestFlightStatus(context, flightKey,
                        departureCityCode, arrivalCityCode, current, true, this);

            } else {
                // Applies each stored status whose flight key matches this flight, ignoring case.
                AppPrefs appPrefs = AppPrefs.getInstance(context);
                String storedKey = appPrefs.getFlightStatus();
                if (!TextUtils.isEmpty(storedKey)) {
                    ArrayList<FlightStatus> flightStatusList = FlightStatusStore.getInstance().parseFlightStatus(storedKey);
                    if (flightStatusList != null && !flightStatusList.isEmpty()) {
                        for (FlightStatus flightStatus : flightStatusList) {
                            if (flightKey.equalsIgnoreCase(flightStatus.getFlightInfo().getFlightKey())) {
                                flightCard.setFlightStatus(flightStatus);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads two parameters: whether updates are enabled, and how many hours before departure they
     * start.
     */
    private boolean isFlightUpdateDue(long departureTime) {
        boolean flightUpdate = TextHelper.toBoolean(LocalizedStrings.getParam("enableFlightUpdate"));
        int refreshBy = TextHelper.toInt(LocalizedStrings.getParam("flightRefresh")); //Hours
        boolean isCrossed = false;
        // The window runs from the given number of hours before departure up to departure itself.
        // With 6 hours, a flight 5 hours away is due, one 7 hours away is not, and one that left
        // an hour ago is not. With updates disabled or a value of 0, nothing is due.
        if (flightUpdate && refreshBy != 0) {
            long currentTime = System.currentTimeMillis();
            return (currentTime >= (departureTime - (refreshBy * 3600000L))
                    && currentTime <= departureTime);
        }

        return isCrossed;
    }

    /**
     * Starts a new one-shot Timer on each call. When it fires, the flight cards are parsed again,
     * which refreshes statuses through updateFlightStatus.
     */
    private void scheduleFlightRefresh(final Trip trip) {
        Timer timer = new Timer();
        final Handler handler = new Handler();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppController.flightRefreshAllowed = true;
                        // Runs only when isAdded(), isVisible() and isResumed() all hold. If they don't,
                        // flightRefreshAllowed stays true and the next due check may request
                        // straight away.
                        if (isAdded() && isVisible() && isResumed()) {
                            loadUpcomingCards(trip);
                            AppController.flightRefreshAllowed = false;
                        }
                    }
                });
            }
        };

        // The interval is in seconds: 300 waits 300,000 ms. A value of 0 schedules nothing and
        // leaves flightRefreshAllowed unchanged.
        long flightRefreshInterval = TextHelper.toLong(LocalizedStrings.getParam("flightInterval"));
        if (flightRefreshInterval != 0L) {
            timer.schedule(task, flightRefreshInterval * 1000L);
            AppController.flightRefreshAllowed = false;
        }
    }

    /**
     * Measured from the last successful status save. With an interval of 300 seconds, a save 200
     * seconds ago is not due; with no save yet, the stored time is 0 and the check passes.
     */
    public boolean isFlightRefreshDue() {
        long currentTime = System.currentTimeMillis();
        String flightRefreshInterval = LocalizedStrings.getParam("flightInterval");
        long refreshInterval = TextHelper.toLong(flightRefreshInterval);
        return (currentTime - AppController.lastFlightStatusTime) >= (refreshInterval * 1000L);
    }

    @Override
    public void onRequestSuccess(String name, String key, Object[] args) {
        // Accepts only FLIGHT_STATUS_REQ while attached. The status JSON is read from the store by
        // key and saved only when it parses into a non-empty list, and the save time feeds
        // isFlightRefreshDue.
        if (isAdded() && name.equals("FLIGHT_STATUS_REQ")) {
            String flightStatusJSON = FlightStatusStore.getInstance().getFlightStatusJson(key);
            ArrayList<FlightStatus> flightStatusList =
                    FlightStatusStore.getInstance().parseFlightStatus(flightStatusJSON);
            if (flightStatusList != null && !flightStatusList.isEmpty() && context != null) {
                AppPrefs appPrefs = AppPrefs.getInstance(context);
                appPrefs.saveFlightStatus(flightStatusJSON);
                AppController.lastFlightStatusTime = System.currentTimeMillis();
                String flightId = (String) args[0];
                // args[0] is read as the key into flightCards; a trip reset since the request left
                // no card for it. Only the first status entry is applied, and each success starts
                // one more flight refresh timer.
                FlightCard flightCard = flightCards.get(flightId);
                if (flightCard != null) {
                    flightCard.setFlightStatus(flightStatusList.get(0));
                }
                if (currentTrip != null) {
                    scheduleFlightRefresh(currentTrip);
                }
            }
        }
    }

    /**
     * A non-empty card list gives the sorted carousel; otherwise only the grid of the data
     * source's items is shown. homeDataSource must be set before this runs.
     */
    private void refreshCards() {
        if (!cards.isEmpty()) {
            sortAndShowCards(cards);
        } else {
            showCardsOnUi(homeDataSource.getItems());
        }
    }

    /**
     * Logs the failure and closes a loading dialog that may be open.
     */
    @Override
    public void onRequestFailure(String flightStatusKey, String error, Object[] args) {
        AppLogger.error(flightStatusKey + " : " + error);
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Styles the view once it exists, using the fragment's required context.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.applyStyle(requireContext(), view);
    }

    /**
     * A load failure is logged and nothing is sent. Otherwise the booking reference is stored
     * before the request, for the empty-reply path in onServiceSuccess.
     */
    private void refreshTripCard() {
        Trip storedTrip = null;
        try {
            storedTrip = loadCurrentTrip();
        } catch (PluginException e) {
            AppLogger.debug(e);
        }
        if (storedTrip != null) {
            bookingRef = storedTrip.getBookingRef();
            RefreshHelper.refreshTrip(context, storedTrip, this);
        }
    }

    /**
     * Fresh Trip is received, display the underlying trip object.
     *
     * @param refreshedTrip received from the sync.
     */
    @Override
    public void onTripRefreshed(String refreshedTrip) {

        // Scheduled before the null and isAdded() checks, so the next refresh is queued even for a null
        // result.
        scheduleTripRefresh();

        if (refreshedTrip != null && isAdded()) {
            Trip newTripObj = findTripByRef(refreshedTrip);
            CardAdapter cardAdapter = this.cardAdapter;
            if (cardAdapter != null && newTripObj != null) {
                List<Card> displayedCards = cardAdapter.getCards();
                for (Card cardItem : displayedCards) {
                    // FlightCard is tested first because it also passes the UpcomingTripCard
                    // check. Flight cards get new trip details but not a new departure countdown.
                    if (cardItem instanceof FlightCard) {
                        FlightCard flightCard = (FlightCard) cardItem;
                        flightCard.setTripDetails(newTripObj);
                    } else if (cardItem instanceof UpcomingTripCard) {
                        UpcomingTripCard upcomingTripCard = (UpcomingTripCard) cardItem;
                        upcomingTripCard.setTripDetails(newTripObj);
                        upcomingTripCard.setDepartingInTime(newTripObj.getDepartureTimestamp());
                    }
                }
                // One notify after the loop redraws all the updated cards together.
                cardAdapter.notifyCardsChanged();
            }
            // Runs even when no carousel exists, so flight cards kept in flightCards still get
            // fresh flight data.
            updateFlightData(newTripObj);
        }
    }

    /**
     * Updates the flight data of the flight cards already built for the flights of the given trip.
     * @param newTripObj - Current Trip
     */
    private void updateFlightData(Trip newTripObj) {
        if (newTripObj != null) {
            try {
                String flightData = newTripObj.getFlightsJson();
                if (!TextUtils.isEmpty(flightData)) {
                    JSONArray flightObjects = new JSONArray(flightData);
                    for (int i = 0; i < flightObjects.length(); i++) {
                        JSONObject obj = flightObjects.getJSONObject(i);
                        String uniqueFlightKey = obj.optString("airlineCode")
                                + obj.optString("flightNumber");
                        if (obj != null) {
                            // Only flights that already have a card are updated; this path never
                            // creates new cards.
                            FlightCard flightCard = flightCards.get(uniqueFlightKey);
                            if (flightCard != null) {
                                flightCard.setFlightData(obj);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.debug(e);
            }
        }
    }

    /**
     * The interval is in minutes: 15 gives 900,000 ms, and 0 schedules nothing.
     */
    private void scheduleTripRefresh() {
        Timer timer = new Timer();
        final Handler handler = new Handler();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh that fires while the fragment is hidden or paused is dropped.
                        // The next one is queued only after a later refresh result arrives.
                        if (isAdded() && isVisible() && isResumed()) {
                            refreshTripCard();
                        }
                    }
                });
            }
        };

        // The interval parameter is read fresh on every call.
        long tripRefreshInterval = TextHelper.toLong(LocalizedStrings.getParam("tripCardRefreshInterval"));
        if (tripRefreshInterval != 0L) {
            timer.schedule(task, tripRefreshInterval * 60000L);
        }
    }

    /**
     * Uses the same minutes parameter as scheduleTripRefresh. With 15 minutes and a refresh 10
     * minutes ago it is not due; with no refresh recorded, the time is 0 and it is due.
     */
    public boolean isTripCardRefreshDue() {
        long currentTime = System.currentTimeMillis();
        String tripRefreshInterval =
                LocalizedStrings.getParam("tripCardRefreshInterval");
        long refreshInterval = TextHelper.toLong(tripRefreshInterval);
        return (currentTime - AppController.lastTripRefreshTime)
                >= (refreshInterval * 60000L);
    }

    /**
     * Removes the first RecentSearchCard and redraws. recentSearchAdded stays true, so the card
     * does not come back before resetState.
     */
    @Override
    public void onRecentSearchDismissed() {
        ListIterator<Card> iterator = cards.listIterator();
        while (iterator.hasNext()) {
            Card card = iterator.next();
            if (card instanceof RecentSearchCard) {
                iterator.remove();
                break;
            }
        }
        // Stores "false" under recentSearch, which other parts of the app read through AppPrefs.
        AppPrefs appPrefs = new AppPrefs(context);
        appPrefs.putValue("recentSearch", "false");
        refreshCards();
    }

    @Override
    public void onServiceEvent(String action, String payload) {
    }


    /**
     * An empty payload is ignored. The parsed response is passed to openTrip, and a JSON parse
     * failure is only logged.
     */
    private void handleTripRetrieve(String payload, String action) {

        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject errorObject = null;
                errorObject = TripRetrieveHelper.parseResponse(payload, context);

                // The trip opened is currentTrip at the time of the reply, with its booking
                // reference and last name trimmed.
                if ("DX_TRIP_RETRIEVE_REQ".equalsIgnoreCase(action) && currentTrip != null) {
                    TripRetrieveHelper.openTrip(currentTrip.getBookingRef().trim(), currentTrip.getLastName().trim(),
                            errorObject, context, activity,
                            "BOOKINGREF");
                }

            } catch (JSONException e) {
                AppLogger.debug(e);
            }
        }
    }
}
