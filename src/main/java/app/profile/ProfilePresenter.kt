/*
 * Drives a loyalty member's profile screen. It asks the view's profile service for passenger data,
 * then fills the header, loyalty card, miles box, expiring-miles banner, feature tiles and buttons
 * from that data and from app settings. setupQrCode registers the service and requests the data,
 * and bindLoadingCallbacks routes the result into initializePageWithPassengerData, which fetches
 * stored credentials and only then calls populateView. populateView fans out to the card, miles
 * and tile setup methods, and loginIfNeeded starts an asynchronous loyalty login that builds the
 * expiry message. The passenger kept on the view, the credentials and the loaded flag are shared
 * across these steps, and tile taps post navigation events that carry the passenger.
 */
package app.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.abs
import analytics.Analytics
import appconfig.AppConfig
import config.ConfigStore
import credentials.CredentialStore
import database.LocalDatabase
import eventbus.EventBus
import features.FeatureFlags
import logging.AppLogger
import loyalty.LoyaltyLoginRepository
import milesexpiry.MilesExpiryParser
import model.UserSession
import navigation.ExpiringMilesEvent
import navigation.NavigationEvent
import payment.PaymentState
import preferences.AppPreferences
import profileview.LoginRepository
import profileview.ProfileView
import qrcode.QrCodeDialog
import res.ProfileDrawables
import search.MilesSearchData
import session.LoginState
import style.TextStyler
import theme.ThemeColors
import uidrawable.ButtonBackground
import util.AppUtils
import util.DimensionUtils
import util.DrawableUtils
import util.ViewUtils
import web.WebPageLauncher

/**
 * Presenter for the profile screen that owns no views itself. Every widget is reached through
 * viewProfileInterface, and the private click handlers receive the presenter explicitly so they
 * can reach its activity and context.
 */
open class ProfilePresenter(
    private val safeContext: Context,
    private val safeFragment: Fragment,
    private val safeActivity: AppCompatActivity,
    private val viewProfileInterface: ProfileView
) {
    /**
     * Set only by the CredentialStore callback in initializePageWithPassengerData, before
     * populateView runs. loginIfNeeded reads this and password, so calling populateView before
     * that callback fires would throw for an uninitialized lateinit when a loyalty login is
     * attempted.
     */
    private lateinit var userName: String
    private lateinit var password: String
    /**
     * Performs the loyalty login whose response feeds MilesExpiryParser in loginAndLoadMiles.
     */
    private var loginRepository: LoginRepository = LoyaltyLoginRepository(safeContext)
    /**
     * Guards the loyalty login. It is set to true before the asynchronous login starts,
     * overwritten with the login result, and cleared by resetToolbar, so a failed login or a
     * toolbar reset allows one more attempt.
     */
    private var loaded: Boolean = false
    // Picasso holds its Target weakly, so the presenter keeps the card's callback alive.
    private var loyaltyCardCallback: Target? = null

    // Shows the passenger name in the toolbar only while the app bar is fully collapsed.
    private fun updateCollapsedHeader(
        profileView: ProfileView,
        layout: AppBarLayout,
        verticalOffset: Int
    ) {
        val totalScrollRange = layout.totalScrollRange
        // The app bar is fully collapsed when the offset's magnitude equals the scroll range. For
        // example, with a range of 300, an offset of -300 gives 0 and the name is shown, while
        // -150 gives -150 and the title is cleared.
        if (abs(verticalOffset) - totalScrollRange == 0) {
            val middleName = profileView.passenger?.middleName
            if (!middleName.isNullOrEmpty()) {
                // With a middle name the title is first, middle and last name joined by single
                // spaces. Otherwise it is first and last name only.
                profileView.toolbarTitle.text =
                    profileView.passenger?.firstName + " " + profileView.passenger?.middleName + " " + profileView.passenger?.lastName
            } else {
                profileView.toolbarTitle.text =
                    profileView.passenger?.firstName + " " + profileView.passenger?.lastName
            }
            profileView.backButton.contentDescription = "pageHeaderLeft"
            // Removing the tint leaves the arrow in its drawable's own colour over the collapsed
            // toolbar. The expanded branch reapplies the themed tint.
            profileView.backButton.drawable.setTintList(null)

        } else {
            profileView.backButton.drawable.setTint(ThemeColors.getColor("tintProfileBackArrow"))
            profileView.toolbarTitle.text = ""
        }

    }

    /**
     * Opens the edit-profile web page named by the langBasedEditProfileUrl setting, with the
     * profile deep-link label. This handler is wired to the button variant. onEditProfileTextClick
     * opens the same page for the text-area variant.
     */
    private fun onEditProfileButtonClick(presenter: ProfilePresenter, view: View) {
        WebPageLauncher.openPage(
            presenter.safeContext,
            "langBasedEditProfileUrl",
            deepLink = AppConfig.getLabel("tx_merci_dl_myProfile"), title = "", pageName = "Profile", showToolbar = true
        )
    }

    private fun onEditProfileTextClick(presenter: ProfilePresenter, view: View) {
        WebPageLauncher.openPage(
            presenter.safeContext,
            "langBasedEditProfileUrl",
            deepLink = AppConfig.getLabel("tx_merci_dl_myProfile"), title = "", pageName = "Profile", showToolbar = true
        )
    }

    /**
     * Clears the OTP flag and login state and reports the logged-out state and an empty tier to
     * analytics. It then deletes both cached profile tables and leaves the screen. The stored
     * loyalty login data is blanked only after onBackPressed returns.
     */
    private fun onLogoutClick(presenter: ProfilePresenter, view: View) {
        val preferences = AppPreferences
        preferences.getPreferences().edit {
            putBoolean("isOtpVerified", false)
        }
        LoginState.setLoggedIn(false)
        // Reads the state back from LoginState instead of writing a literal, so analytics records
        // whatever setLoggedIn(false) left there.
        Analytics.setUserProperty("login", LoginState.isLoggedIn().toString())
        Analytics.setUserProperty("loyaltyTier", "")
        LocalDatabase.delete("DB_USERPROFILES") {}
        LocalDatabase.delete("DB_USERPROFILES_RESPONSE") {}
        presenter.safeActivity.onBackPressed()
        preferences.getPreferences().edit {
            putString("REFX_LOGIN_DATA", "")
        }
    }

    private fun onBackClick(presenter: ProfilePresenter, view: View) {
        presenter.safeActivity.onBackPressed()
    }

    private fun loadProfileImage(
        finalUrl: String,
        profileView: ProfileView,
        presenter: ProfilePresenter
    ) {
        // The new callback is stored on the presenter before Picasso can drop it. Each call
        // replaces the previous callback, so only the latest load is kept strongly reachable.
        Picasso.get().load(finalUrl)
            .into(LoyaltyCardCallback(profileView, presenter).also { presenter.loyaltyCardCallback = it })
    }

    /**
     * Both the banner's redeem button and the redeem tile end up in openMilesSearch.
     */
    private fun onRedeemMilesClick(presenter: ProfilePresenter, view: View) {
        presenter.openMilesSearch()
    }

    private fun onQrCodeClick(
        profileView: ProfileView,
        presenter: ProfilePresenter,
        view: View
    ) {
        // The thumbnail's on-screen rectangle is passed to the dialog along with the large bitmap.
        // A tap does nothing while largeQrCode is null.
        val drawingRect = Rect()
        profileView.qrCodeImage.getGlobalVisibleRect(drawingRect)
        if (profileView.largeQrCode != null) {
            QrCodeDialog.newInstance(profileView.largeQrCode, drawingRect)
                .show(presenter.safeActivity.supportFragmentManager, "QRCODE_DIALOG")
        }
    }

    private fun onAccountInfoClick(presenter: ProfilePresenter, profileView: ProfileView, view: View) {
        // Each tile handler posts the same shape of event: source VIEW_PROFILE, a destination key,
        // a weak reference to the activity so the event does not keep it alive, and the current
        // passenger under "profileData".
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "ACCOUNT_INFORMATION",
                WeakReference<AppCompatActivity>(presenter.safeActivity),
                bundleOf(
                    Pair("profileData", profileView.passenger)
                )
            )
        )
    }

    /**
     * An absent or empty setting counts as true, so the airline code is shown unless the setting
     * is present and not true.
     */
    private fun isAirlineCodeShown(): Boolean {
        val showAirlineCode =
            AppConfig.getSetting("almsShowAirlineCodeOnProfileCard")
        return if (showAirlineCode.isNullOrEmpty()) true else AppUtils.isTrue(showAirlineCode)
    }

    private fun onClaimMilesClick(
        presenter: ProfilePresenter,
        profileView: ProfileView,
        view: View
    ) {
        // Same event shape as onAccountInfoClick, targeting the claim-missing-miles page.
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "CLAIM_MISSING_MILES",
                WeakReference<AppCompatActivity>(presenter.safeActivity),
                bundleOf(
                    Pair("profileData", profileView.passenger)
                )
            )
        )
    }

    private fun onCompanionsClick(
        presenter: ProfilePresenter,
        profileView: ProfileView,
        view: View
    ) {
        // Same event shape as onAccountInfoClick, targeting the travel-companions page.
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "TRAVEL_COMPANIONS",
                WeakReference<AppCompatActivity>(presenter.safeActivity),
                bundleOf(
                    Pair("profileData", profileView.passenger)
                )
            )
        )
    }

    private fun onContactClick(presenter: ProfilePresenter, profileView: ProfileView, view: View) {
        // Same event shape as onAccountInfoClick, targeting the contact-details page.
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "CONTACT_DETAILS",
                WeakReference<AppCompatActivity>(presenter.safeActivity),
                bundleOf(
                    Pair("profileData", profileView.passenger)
                )
            )
        )
    }

    private fun onMilesActivitiesClick(presenter: ProfilePresenter, profileView: ProfileView, view: View) {
        // Same event shape as onAccountInfoClick, targeting the miles-activities page.
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "MILES_ACTIVITIES",
                WeakReference<AppCompatActivity>(presenter.safeActivity),
                bundleOf(
                    Pair("profileData", profileView.passenger)

                )
            )
        )
    }

    private fun onPassportClick(presenter: ProfilePresenter, profileView: ProfileView, view: View) {
        // Same event shape as onAccountInfoClick, targeting the passport-details page.
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "PASSPORT_DETAILS",
                WeakReference<AppCompatActivity>(presenter.safeActivity),
                bundleOf(
                    Pair("profileData", profileView.passenger)
                )
            )
        )
    }

    private fun onPersonalInfoClick(presenter: ProfilePresenter, profileView: ProfileView, view: View) {
        // Same event shape as onAccountInfoClick, targeting the personal-information page.
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "PERSONAL_INFORMATION",
                WeakReference<AppCompatActivity>(presenter.safeActivity),
                bundleOf(
                    Pair("profileData", profileView.passenger)
                )
            )
        )
    }

    private fun onPreferencesClick(presenter: ProfilePresenter, profileView: ProfileView, view: View) {
        // Same event shape as onAccountInfoClick, targeting the preferences page.
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "PREFERENCES",
                WeakReference<AppCompatActivity>(presenter.safeActivity),
                bundleOf(
                    Pair("profileData", profileView.passenger)
                )
            )
        )
    }

    private fun onRedeemClick(presenter: ProfilePresenter, view: View) {
        presenter.openMilesSearch()
    }

    private fun onVouchersClick(presenter: ProfilePresenter, profileView: ProfileView, view: View) {
        // Same event shape as onAccountInfoClick, targeting the vouchers page.
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "VOUCHERS",
                WeakReference<AppCompatActivity>(presenter.safeActivity),
                bundleOf(
                    Pair("profileData", profileView.passenger)
                )
            )
        )
    }

    /**
     * Returns the shorter side of the default display in pixels. For example, a 1080 by 2340
     * display gives 1080.
     */
    private fun getScreenMinDimension(): Int {
        val wm = safeActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        return minOf(size.x, size.y)
    }

    /**
     * Pairs with dismissDialog, which unregisters the same service. The service is registered
     * before any data is requested.
     */
    fun setupQrCode() {
        val profileView = viewProfileInterface
        profileView.profileService.register()
        if (AppUtils.isTrue(AppConfig.getSetting("almsShowQRCodeForProfileDetails"))) {
            val minDimension: Int = getScreenMinDimension()
            // QR sizes scale with the screen. Using the example display above, 1080 yields a 135
            // px thumbnail and a 270 px large code.
            profileView.profileService.loadPassengerData(minDimension / 8, minDimension / 4)
        } else {
            profileView.profileService.loadPassengerData()
        }
    }

    /**
     * Unregisters the profile service and closes any visible loading dialog. Nothing is done to
     * the dialog when the view has none.
     */
    fun dismissDialog() {
        val profileView = viewProfileInterface
        profileView.profileService.unregister()
        profileView.loadingDialog?.dismiss()
    }

    /**
     * Installs the view's toolbar as the action bar with its built-in title hidden, because the
     * title is driven by updateCollapsedHeader. It then re-arms the loyalty login and rebinds the
     * service callbacks.
     */
    fun resetToolbar() {
        val profileView = viewProfileInterface
        safeActivity.setSupportActionBar(profileView.toolbar)
        val ab = safeActivity.supportActionBar
        ab?.setDisplayShowTitleEnabled(false)
        loaded = false
        bindLoadingCallbacks()
    }

    /**
     * Connects the service's three callbacks to this presenter. Passenger data flows to
     * initializePageWithPassengerData, and the loading signals show or hide the view's dialog.
     */
    open fun bindLoadingCallbacks() {
        val profileView = viewProfileInterface
        val pageService = profileView.profileService
        pageService.setOnPassengerDataLoaded(::initializePageWithPassengerData)


        pageService.setOnShowLoading(::showLoadingDialog)
        pageService.setOnHideLoading(::hideLoadingDialog)
    }

    /**
     * The button background is built before the setting check. A blank langBasedEditProfileUrl
     * leaves both edit controls without a label change or click listener.
     */
    open fun setupEditProfileButton() {
        val profileView = viewProfileInterface
        val myProfileButtonDrawable = ButtonBackground(
            "customBtnBorder", 1, "customBtnBg", colorLiteral = "color12",
            imageName = ""
        )
        myProfileButtonDrawable.setStrokeWidth(2f)
        myProfileButtonDrawable.setCornerRadius(2f)
        if (AppConfig.getSetting("langBasedEditProfileUrl").isNullOrBlank()) {
            return
        }
        // When the ME flag is off, the styled button carries the edit action. When it is on, only
        // the edit area gets a listener and the button is left untouched.
        if (!FeatureFlags.isEnabled("ME")) {
            val myProfileButton = profileView.editProfileButton
            myProfileButton.text = AppConfig.getLabel("tx_merciapps_edit")
            myProfileButton.background = myProfileButtonDrawable
            TextStyler.applyStyle(myProfileButton, "customBtnText", safeContext)
            myProfileButton.setOnClickListener { view -> onEditProfileButtonClick(this, view) }
        } else {
            val myProfileText = profileView.editProfileArea
            myProfileText.setOnClickListener { view -> onEditProfileTextClick(this, view) }
        }
    }

    /**
     * Gives the logout button its secondary style, label and accessibility text, and routes taps
     * to onLogoutClick.
     */
    open fun setupLogoutButton() {
        val profileView = viewProfileInterface
        val logoutButtonDrawable = ButtonBackground(
            "btnSecondaryBorder", 4, "btnSecondaryBg"
        )

        val logoutButton = profileView.logoutButton
        logoutButton.background = logoutButtonDrawable
        TextStyler.applyStyle(logoutButton, "btnSecondaryText", logoutButton.context)
        logoutButton.text = AppConfig.getLabel("tx_merciapps_label_logout")
        logoutButton.contentDescription = "label_logout"
        logoutButton.setOnClickListener { view -> onLogoutClick(this, view) }
    }

    /**
     * Expects a non-empty list and uses only its first entry as the passenger. The view is
     * rendered only once the credential lookup calls back, so populateView always sees both the
     * passenger and the credentials.
     */
    open fun initializePageWithPassengerData(
        passengerObject: List<UserSession>,
        passengerQrCode: Bitmap?,
        largeQrCode: Bitmap?
    ) {
        val profileView = viewProfileInterface
        profileView.passenger = passengerObject[0]
        profileView.passengerQrCode = passengerQrCode
        profileView.largeQrCode = largeQrCode

        CredentialStore.getCredentials(safeContext) { uname, pwd, _ ->
            userName = uname
            password = pwd
            populateView()
        }
    }

    /**
     * A single caret drawable is fetched and handed to every enabled tile. Tiles whose setting is
     * not true are not touched here and keep the visibility their layout gives them.
     */
    open fun setupTileVisibility() {
        val drawableRight = DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_caret)
        if (AppUtils.isTrue(AppConfig.getSetting("enablePersonalDetail")))
            setupPersonalInfoTile(drawableRight)

        if (AppUtils.isTrue(AppConfig.getSetting("appsShowContactSection")))
            setupContactTile(drawableRight)

        if (AppUtils.isTrue(AppConfig.getSetting("enableALMSPreferences")))
            setupPreferencesTile(drawableRight)

        if (AppUtils.isTrue(AppConfig.getSetting("appsShowPassportSection")))
            setupPassportTile(drawableRight)

        if (AppUtils.isTrue(AppConfig.getSetting("enableALMSCompanions")))
            setupCompanionsTile(drawableRight)

        if (AppUtils.isTrue(AppConfig.getSetting("enableAlmsAccountInfo")))
            setupAccountInfoTile(drawableRight)

        if (AppUtils.isTrue(AppConfig.getSetting("enableALMSMilesStatement")))
            setupMilesActivitiesTile(drawableRight)

        if (AppUtils.isTrue(AppConfig.getSetting("enableALMSClaimMiles")))
            setupClaimMilesTile(drawableRight)

        if (AppUtils.isTrue(AppConfig.getSetting("enableALMSRedeemMiles")))
            setupRedeemTile(drawableRight)

        if (AppUtils.isTrue(AppConfig.getSetting("enableALMSVouchers")))
            setupVouchersTile(drawableRight)
    }

    /**
     * Order matters. loginIfNeeded needs the credentials and the passenger, and updateLoyaltyCard
     * runs before updateMilesBox because the miles box checks whether the card ended up visible.
     * The collapsed-header listener is added last, after the name fields are filled.
     */
    open fun populateView() {
        val profileView = viewProfileInterface
        loginIfNeeded()
        updateLoyaltyCard()
        updateMilesBox()


        setupTileVisibility()

        setupLogoutButton()
        setupEditProfileButton()

        val backButton = profileView.backButton
        ViewUtils.styleBackButton(backButton, safeContext)

        backButton.setOnClickListener { view -> onBackClick(this, view) }


        // The expanded header shows the same joined name as the collapsed toolbar: a middle name
        // is included only when present.
        val headerText = profileView.nameText
        var profileName = ""
        if (!profileView.passenger?.middleName.isNullOrEmpty()) {
            profileName =
                profileView.passenger?.firstName + " " + profileView.passenger?.middleName + " " + profileView.passenger?.lastName
        } else {
            profileName =
                profileView.passenger?.firstName + " " + profileView.passenger?.lastName
        }
        headerText.text = profileName

        TextStyler.applyStyle(headerText, "profileTitle1", safeContext)

        val profileDetailsText = profileView.detailsText
        profileDetailsText.text = profileView.passenger?.profileDetails
        TextStyler.applyStyle(profileDetailsText, "profileContent1", safeContext)

        // Each call adds another offset listener, so repeated populateView calls stack listeners
        // on the app bar.
        updateCollapsedHeaderBinding()
    }

    open fun updateCollapsedHeaderBinding() {
        val profileView = viewProfileInterface

        val headerText = profileView.toolbarTitle
        TextStyler.applyStyle(headerText, "headerText", safeContext)

        val appbarLayout = profileView.appBarLayout
        appbarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                updateCollapsedHeader(profileView, layout, verticalOffset)
            }
        )
    }

    /**
     * Handler() binds to the calling thread's looper, so the image request starts on a later pass
     * of that loop instead of inside populateView.
     */
    open fun loadLoyaltyCard(finalUrl: String) {
        val profileView = viewProfileInterface
        val handler = Handler()
        handler.post {
            loadProfileImage(finalUrl, profileView, this)
        }
    }

    /**
     * The button's visibility follows enableALMSRedeemMiles, but the label and listener are set
     * either way. INVISIBLE keeps the button's space in the banner layout.
     */
    open fun setupRedeemButton() {
        if (AppUtils.isTrue(AppConfig.getSetting("enableALMSRedeemMiles"))) {
            viewProfileInterface.milesExpiryBanner.redeemButton.setVisibility(View.VISIBLE)
        } else {
            viewProfileInterface.milesExpiryBanner.redeemButton.setVisibility(View.INVISIBLE)
        }
        val redeemButton = viewProfileInterface.milesExpiryBanner.redeemButton
        redeemButton.text = AppConfig.getLabel("tx_merci_loyalty_sidebar_redeem")
        redeemButton.contentDescription = "loyalty_sidebar_redeem"
        redeemButton.setOnClickListener { view -> onRedeemMilesClick(this, view) }
    }

    /**
     * The QR thumbnail is configured on its own. The card then takes one of three paths: a remote
     * image from profileImageURL, a bundled drawable named after the card type, or a hidden
     * container. The container is hidden when there is no card type, when the banner setting is
     * off, or when no bundled drawable exists.
     */
    open fun updateLoyaltyCard() {
        val profileView = viewProfileInterface

        val appShowProfileBanner =
            AppUtils.isTrue(AppConfig.getSetting("appsShowProfileBanner"))
        val qrShow =
            AppUtils.isTrue(AppConfig.getSetting("almsShowQRCodeForProfileDetails"))



        // The thumbnail is made visible and clickable even if no bitmap arrived; it then keeps
        // whatever image it already had.
        if (qrShow) {
            val onQrCodeClickListener = View.OnClickListener { view ->
                onQrCodeClick(profileView, this, view)
            }
            val qrCode = profileView.qrCodeImage
            qrCode.visibility = View.VISIBLE
            qrCode.contentDescription = "qrCode"
            qrCode.setCornerRadiiDP(8f, 8f, 8f, 8f)
            qrCode.setClipToOutline(true)
            qrCode.setOnClickListener(onQrCodeClickListener)
            val passengerQrCode = profileView.passengerQrCode
            if (passengerQrCode != null)
                qrCode.setImageBitmap(passengerQrCode)
        }
        if (profileView.passenger?.loyaltyCardType != null && appShowProfileBanner) {
            val coBrandUrl =
                AppConfig.getSetting("profileImageURL")
            if (!coBrandUrl.isNullOrEmpty()) {
                // The card type is lower-cased and appended to the base URL with a .png suffix.
                // For example, type "Gold" gives the base followed by "gold.png". The card itself
                // becomes visible only when LoyaltyCardCallback receives the bitmap.
                val finalUrl =
                    coBrandUrl + profileView.passenger?.loyaltyCardType?.lowercase(Locale.getDefault()) + ".png"
                loadLoyaltyCard(finalUrl)

                val loyaltyCardTitle = profileView.loyaltyCardTitle
                var passengerTitle = ""
                if (!profileView.passenger?.middleName.isNullOrEmpty()) {
                    passengerTitle =
                        profileView.passenger?.firstName + " " + profileView.passenger?.middleName + " " + profileView.passenger?.lastName
                } else {
                    passengerTitle =
                        profileView.passenger?.firstName + " " + profileView.passenger?.lastName
                }
                loyaltyCardTitle.text = passengerTitle
                TextStyler.applyStyle(loyaltyCardTitle, "loyaltyCardTitle", loyaltyCardTitle.context)

                val loyaltyCardContent = profileView.loyaltyCardNumber
                var loyaltyTitle = "-"
                // With the airline code shown, a missing part becomes "-". For example, no airline
                // code and number 12345 gives "- 12345", and with the code hidden a missing number
                // gives just "-".
                if (isAirlineCodeShown())
                    loyaltyTitle = (profileView.passenger?.airlineCode ?: "-") + " " + (profileView.passenger?.loyaltyNumber
                        ?: "-")
                else
                    loyaltyTitle = profileView.passenger?.loyaltyNumber ?: "-"

                loyaltyCardContent.text = loyaltyTitle
                TextStyler.applyStyle(
                    loyaltyCardContent,
                    "loyaltyCardContent",
                    loyaltyCardContent.context
                )


            } else {
                // Spaces are removed and the type is lower-cased to form a drawable name. For
                // example, "Gold Plus" becomes img_loyalty_card_goldplus. A null type leaves only
                // the prefix, although this branch is reached only with a non-null type.
                val bgImageString =
                    "img_loyalty_card_" + (profileView.passenger?.loyaltyCardType?.replace(
                        " ",
                        ""
                    )?.lowercase(Locale.getDefault()) ?: "")
                val bgDrawable =
                    AppUtils.getDrawableByName(bgImageString, safeContext)
                // Only a found drawable makes the card visible here. Otherwise the whole container
                // is hidden, not just the card.
                if (bgDrawable != null) {
                    profileView.loyaltyCard.visibility = View.VISIBLE
                    profileView.loyaltyCard.background = bgDrawable
                    val loyaltyCardTitle = profileView.loyaltyCardTitle

                    var passengerTitle = ""
                    if (!profileView.passenger?.middleName.isNullOrEmpty()) {
                        passengerTitle =
                            profileView.passenger?.firstName + " " + profileView.passenger?.middleName + " " + profileView.passenger?.lastName
                    } else {
                        passengerTitle =
                            profileView.passenger?.firstName + " " + profileView.passenger?.lastName
                    }
                    loyaltyCardTitle.text = passengerTitle
                    TextStyler.applyStyle(loyaltyCardTitle, "loyaltyCardTitle", loyaltyCardTitle.context)

                    val loyaltyCardContent = profileView.loyaltyCardNumber
                    var loyaltyTitle = "-"
                    if (isAirlineCodeShown())
                        loyaltyTitle =
                            (profileView.passenger?.airlineCode ?: "-") + " " + (profileView.passenger?.loyaltyNumber ?: "-")
                    else
                        loyaltyTitle = profileView.passenger?.loyaltyNumber ?: "-"
                    loyaltyCardContent.text = loyaltyTitle
                    TextStyler.applyStyle(
                        loyaltyCardContent,
                        "loyaltyCardContent",
                        loyaltyCardContent.context
                    )
                } else {
                    profileView.loyaltyCardContainer.visibility = View.GONE
                }
            }
        } else {
            profileView.loyaltyCardContainer.visibility = View.GONE
        }
    }

    /**
     * The box is hidden only when both tier and total miles are null or empty. If either is
     * present the box is filled, with a missing tier shown as "-" and missing miles as an empty
     * string.
     */
    open fun updateMilesBox() {
        val profileView = viewProfileInterface
        if (profileView.passenger?.tier.isNullOrEmpty() && profileView.passenger?.totalMiles.isNullOrEmpty()) {
            profileView.milesBox.visibility = View.GONE
            // The casts below throw if the layouts use other parameter types. Such a failure is
            // logged and the remaining adjustments are skipped.
            try {
                // Without a loyalty card the header is shrunk and the content moved up.
                if (profileView.loyaltyCard.visibility != View.VISIBLE) {
                    val pageContent = profileView.pageContent
                    val pageContentParams =
                        pageContent.layoutParams as CoordinatorLayout.LayoutParams
                    val pageContentBehavior =
                        pageContentParams.behavior as AppBarLayout.ScrollingViewBehavior?
                    pageContentBehavior
                        ?.setOverlayTop(0)

                    val appBarParams =
                        profileView.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
                    // The app bar height is fixed at 225 dp converted to pixels for the current
                    // density.
                    appBarParams.height = DimensionUtils.dpToPx(225)
                            .toInt()

                    val headerParams =
                        profileView.headerView.layoutParams as LinearLayout.LayoutParams
                    headerParams.setMargins(0, 0, 0, 0)
                }
            } catch (e: Exception) {
                AppLogger.error(
                    e.toString()
                )
            }
        } else {
            val milesBox = profileView.milesBox
            val tierHeader = milesBox.tierHeader
            tierHeader.text = AppConfig.getLabel("tx_merciapps_tier")
            val tierValue = milesBox.tierValue
            tierValue.text = profileView.passenger?.tier ?: "-"
            val milesHeader = milesBox.milesHeader
            milesHeader.text = AppConfig.getLabel("tx_merciapps_total_miles")
            val milesValue = milesBox.milesValue
            milesValue.text = profileView.passenger?.totalMiles ?: ""
        }
    }
    /**
     * Picasso target for the remote loyalty card image. The presenter's loyaltyCardCallback field
     * keeps it reachable until the load finishes.
     */
    private class LoyaltyCardCallback(
        private val profileView: ProfileView,
        private val presenter: ProfilePresenter
    ) :
        Target {
        /**
         * A failed load hides both the card and its container, so no empty card frame remains.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            AppLogger.error(
                "Failed to load Loyalty card$e"
            )
            profileView.loyaltyCard.visibility = View.GONE
            profileView.loyaltyCardContainer.visibility = View.GONE
        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            // Wrapping the bitmap with the app resources lets the drawable use the display
            // density.
            val d: Drawable = BitmapDrawable(
                presenter.safeContext.resources, bitmap
            )
            profileView.loyaltyCard.background = d
            profileView.loyaltyCard.visibility = View.VISIBLE
        }

        /**
         * No placeholder is shown while loading, so the card keeps its current background and
         * visibility until a result arrives.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
    }

    /**
     * Opens the search page as a redemption search. Pay-with-miles is switched on only when
     * enablePayWithMiles is true, and this method never switches it off.
     */
    open fun openMilesSearch() {
        val bundle: Bundle =
            bundleOf(
                Pair(
                    "milesSearchData", MilesSearchData(isRedeemSearch = true)
                )
            )
        val milesEnabled =
            AppUtils.isTrue(AppConfig.getSetting("enablePayWithMiles"))
        if (milesEnabled) {
            PaymentState.setPayWithMiles(true)
        }
        EventBus.get().post(
            NavigationEvent(
                "VIEW_PROFILE",
                "SEARCH_PAGE",
                WeakReference<AppCompatActivity>(safeActivity), bundle
            )
        )
    }

    /**
     * Each tile setup follows the same steps: make the tile visible, set its label and
     * accessibility text, set the shared caret and its own icon, and wire its tap to the matching
     * navigation handler.
     */
    open fun setupAccountInfoTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.accountInfoTile.visibility = View.VISIBLE
        val accountInfoTile = profileView.accountInfoTile
        accountInfoTile.title.text = AppConfig.getLabel("tx_merciapps_loyalty_account_information")
        accountInfoTile.title.setContentDescription("loyalty_account_information")
        accountInfoTile.caret.setImageDrawable(drawableRight)
        accountInfoTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_account_info))
        accountInfoTile.setOnClickListener { view -> onAccountInfoClick(this, profileView, view) }
    }

    /**
     * Same steps as setupAccountInfoTile, for claiming missing miles.
     */
    open fun setupClaimMilesTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.claimMilesTile.visibility = View.VISIBLE
        val claimMissingMileTile = profileView.claimMilesTile
        claimMissingMileTile.title.text = AppConfig.getLabel("tx_merciapps_loyalty_claim_missing_miles")
        claimMissingMileTile.title.setContentDescription("loyalty_claim_missing_miles")
        claimMissingMileTile.caret.setImageDrawable(drawableRight)
        claimMissingMileTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_claim_miles))
        claimMissingMileTile.setOnClickListener { view -> onClaimMilesClick(this, profileView, view) }
    }

    /**
     * Same steps as setupAccountInfoTile, for travel companions.
     */
    open fun setupCompanionsTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.companionsTile.visibility = View.VISIBLE
        val companionsTile = profileView.companionsTile
        companionsTile.title.text = AppConfig.getLabel("tx_merciapps_travel_companion")
        companionsTile.title.setContentDescription("travel_companion")
        companionsTile.caret.setImageDrawable(drawableRight)

        companionsTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_companions))
        companionsTile.setOnClickListener { view -> onCompanionsClick(this, profileView, view) }
    }

    /**
     * Same steps as setupAccountInfoTile, for contact details.
     */
    open fun setupContactTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.contactTile.visibility = View.VISIBLE
        val contactTile = profileView.contactTile
        contactTile.title.text = AppConfig.getLabel("tx_merciapps_contact_details")
        contactTile.title.setContentDescription("contact_details")
        contactTile.caret.setImageDrawable(drawableRight)

        contactTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_contact))
        contactTile.setOnClickListener { view -> onContactClick(this, profileView, view) }
    }

    /**
     * Same steps as setupAccountInfoTile, for the miles statement.
     */
    open fun setupMilesActivitiesTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.milesActivitiesTile.visibility = View.VISIBLE
        val milesActivityTile = profileView.milesActivitiesTile
        milesActivityTile.title.text = AppConfig.getLabel("tx_merciapps_loyalty_miles_activities")
        milesActivityTile.title.setContentDescription("loyalty_miles_activities")
        milesActivityTile.caret.setImageDrawable(drawableRight)

        milesActivityTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_miles_activities))
        milesActivityTile.setOnClickListener { view -> onMilesActivitiesClick(this, profileView, view) }
    }

    /**
     * Same steps as setupAccountInfoTile, for passport details.
     */
    open fun setupPassportTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.passportTile.visibility = View.VISIBLE
        val passportTile = profileView.passportTile
        passportTile.title.text = AppConfig.getLabel("tx_merciapps_passport_details")
        passportTile.title.setContentDescription("passport_details")
        passportTile.caret.setImageDrawable(drawableRight)

        passportTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_passport))
        passportTile.setOnClickListener { view -> onPassportClick(this, profileView, view) }
    }

    /**
     * Same steps as setupAccountInfoTile, for personal information.
     */
    open fun setupPersonalInfoTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.personalInfoTile.visibility = View.VISIBLE

        val personalInfoTile = profileView.personalInfoTile
        personalInfoTile.title.text = AppConfig.getLabel("tx_merciapps_personal_information")
        personalInfoTile.title.setContentDescription("personal_information")
        personalInfoTile.caret.setImageDrawable(drawableRight)

        personalInfoTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_personal_info))
        personalInfoTile.setOnClickListener { view -> onPersonalInfoClick(this, profileView, view) }
    }

    /**
     * Same steps as setupAccountInfoTile, for profile preferences.
     */
    open fun setupPreferencesTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.preferencesTile.visibility = View.VISIBLE
        val preferencesTile = profileView.preferencesTile
        preferencesTile.title.text = AppConfig.getLabel("tx_merci_loyalty_profile_preferences")
        preferencesTile.title.setContentDescription("loyalty_profile_preferences")
        preferencesTile.caret.setImageDrawable(drawableRight)

        preferencesTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_preferences))
        preferencesTile.setOnClickListener { view -> onPreferencesClick(this, profileView, view) }
    }

    /**
     * Unlike the other tiles, the redeem tile does not navigate with the passenger. It goes
     * through openMilesSearch.
     */
    open fun setupRedeemTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.redeemMilesTile.visibility = View.VISIBLE
        val redeemMilesTile = profileView.redeemMilesTile
        redeemMilesTile.title.text = AppConfig.getLabel("tx_merciapps_loyalty_redeem_miles")
        redeemMilesTile.title.setContentDescription("loyalty_redeem_miles")
        redeemMilesTile.caret.setImageDrawable(drawableRight)

        redeemMilesTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_redeem_miles))
        redeemMilesTile.setOnClickListener { view -> onRedeemClick(this, view) }
    }

    /**
     * Same steps as setupAccountInfoTile, for vouchers.
     */
    open fun setupVouchersTile(drawableRight: Drawable?) {
        val profileView = viewProfileInterface
        profileView.vouchersTile.visibility = View.VISIBLE
        val vouchersTile = profileView.vouchersTile
        vouchersTile.title.text = AppConfig.getLabel("tx_merciapps_loyalty_vouchers")
        vouchersTile.title.setContentDescription("loyalty_vouchers")
        vouchersTile.caret.setImageDrawable(drawableRight)

        vouchersTile.icon
            .setImageDrawable(DrawableUtils.getDrawable(safeContext, ProfileDrawables.ic_vouchers))
        vouchersTile.setOnClickListener { view -> onVouchersClick(this, profileView, view) }
    }

    /**
     * Runs only when either setting reads true. The flag is set before the login starts, so
     * repeated populateView calls do not start overlapping logins. A passenger without a loyalty
     * number skips the login but still leaves loaded set. The redeem button is set up on every
     * qualifying call.
     */
    open fun loginIfNeeded() {
        val profileView = viewProfileInterface
        if (AppUtils.isTrue(AppConfig.getSetting("enableALMS")) ||
            AppUtils.isTrue(AppConfig.getSetting("milesExpiryDurationDays")) ) {
            if (!loaded) {
                loaded = true
                if (profileView.passenger?.loyaltyNumber != null) {
                    loginAndLoadMiles(userName,password)
                }
            }
            setupRedeemButton()
        }
    }

    /**
     * The login callback's success value becomes the new loaded state. The expiring-miles banner
     * is updated, and an ExpiringMilesEvent is posted on every outcome: an empty string when the
     * login fails or nothing is expiring, otherwise the formatted message.
     */
    open fun loginAndLoadMiles(userId: String, pin: String) {
        val profileView = viewProfileInterface
        loginRepository.login(userId, pin) { success, data ->
            loaded = success
            if (success) {
                val (expiringMiles, expiryDate) =
                    MilesExpiryParser.parse(data)
                if (expiringMiles.isEmpty()) {
                    profileView.milesExpiryBanner.visibility = View.GONE
                    EventBus.get()
                        .post(ExpiringMilesEvent(""))
                } else {
                    val showExpiringMiles =
                        AppUtils.isTrue(ConfigStore.getValue(safeContext, "enableDisplayExpiryMiles"))
                    // The message text and event are still produced when enableDisplayExpiryMiles
                    // is not true. The banner then just stays in whatever visibility it already
                    // had.
                    if (showExpiringMiles) {
                        profileView.milesExpiryBanner.visibility = View.VISIBLE
                    }
                    // Day, month and year are joined by single spaces and passed with the mile
                    // count as the two values for the label's placeholders.
                    val dateDetails =
                        "${expiryDate.day} ${expiryDate.month} ${expiryDate.year}"
                    val fullString =
                        AppUtils.formatText(
                            AppConfig.getLabel("tx_merciapps_loyalty_loyalty_expiring_miles_message"),
                            listOf(expiringMiles, dateDetails)
                        )
                    profileView.milesExpiryBanner.getExpiringMilesMessage().text = fullString
                    EventBus.get().post(
                        ExpiringMilesEvent(
                            fullString
                        )
                    )
                }
            } else {
                profileView.milesExpiryBanner.visibility = View.GONE
                EventBus.get().post(ExpiringMilesEvent(""))
            }
        }
    }

        /**
         * Does nothing when the view has no loading dialog.
         */
        open fun hideLoadingDialog() {
            viewProfileInterface.loadingDialog?.dismiss()
        }

        /**
         * Shows the view's loading dialog, if it has one, with the processing label.
         */
        open fun showLoadingDialog() {
            viewProfileInterface.loadingDialog
                ?.show(AppConfig.getLabel("tx_ssci_loading_processing"))
        }
}
