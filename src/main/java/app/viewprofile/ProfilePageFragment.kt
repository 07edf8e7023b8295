/*
 * Shows the user's profile page by inflating a view binding, copying each bound view into the
 * properties that ProfileView exposes, and handing itself to a ProfilePresenter that drives those
 * views. onCreateView captures the context and activity, builds the service and presenter, and
 * inflates the binding. onViewCreated then fills the view properties, records the source and
 * screen, and asks the presenter to reset the toolbar. onStart and onStop pair QR setup with
 * dialog dismissal, and onDestroyView drops the binding.
 */
package app.viewprofile

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.profile.ProfilePresenter
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.expiringMilesBox.ExpiringMilesBox
import com.dalrotia.mdp.uikit.milesbox.MilesBox
import com.dalrotia.mdp.uikit.profiletile.ProfileTile
import com.google.android.material.appbar.AppBarLayout
import com.joooonho.SelectableRoundedImageView
import profileview.ProfileView
import gb.ProfileService
import h3.PageName
import k7.ScreenTracker
import k7.SourceTracker
import u5.AnalyticsTracker
import ua.PageState
import features.FeatureFlags
import model.UserSession
import app.ui.binding.CollapsingProfileBinding

class ProfilePageFragment : Fragment(), ProfileView {

    /**
     * Both are set only in onCreateView, and only when the host is present; reading either before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var safeContext: Context
    private lateinit var safeActivity: AppCompatActivity

    lateinit var profileAssistant: ProfilePresenter
    /**
     * Either tracker may be null, in which case the safe calls in onViewCreated skip source and
     * screen tracking.
     */
    companion object Factory {
        fun create(screenTracker: ScreenTracker?, sourceTracker: SourceTracker?): ProfilePageFragment = ProfilePageFragment().apply {
            this.screenTracker = screenTracker
            this.sourceTracker = sourceTracker
        }
    }

    override lateinit var profileService: ProfileService
    override var passenger: UserSession? = null
    override var passengerQrCode: Bitmap? = null
    override var largeQrCode: Bitmap? = null
    /**
     * The lazy delegate builds PageState on first read using safeActivity, so the first read must
     * come after onCreateView.
     */
    override val loadingDialog: PageState? by lazy { PageState(safeActivity) }
    var screenTracker: ScreenTracker? = null
    var sourceTracker: SourceTracker? = null

    override lateinit var toolbar: Toolbar
    override lateinit var logoutButton: ActionButton
    override lateinit var backButton: ImageView
    override lateinit var toolbarTitle: TextView
    override lateinit var appBarLayout: AppBarLayout

    override lateinit var nameText: TextView
    override lateinit var detailsText: TextView
    override lateinit var editProfileButton: TextView
    override lateinit var editProfileArea: ImageView
    override lateinit var loyaltyCardTitle: TextView
    override lateinit var loyaltyCardNumber: TextView
    override lateinit var headerView: Space
    override lateinit var companionsTile: ProfileTile
    override lateinit var passportTile: ProfileTile
    override lateinit var contactTile: ProfileTile
    override lateinit var personalInfoTile: ProfileTile
    override lateinit var preferencesTile: ProfileTile
    override lateinit var accountInfoTile: ProfileTile
    override lateinit var milesActivitiesTile: ProfileTile
    override lateinit var redeemMilesTile: ProfileTile
    override lateinit var claimMilesTile: ProfileTile
    override lateinit var vouchersTile: ProfileTile
    override lateinit var loyaltyCard: LinearLayout
    override lateinit var milesBox: MilesBox
    override lateinit var milesExpiryBanner: ExpiringMilesBox
    override lateinit var pageContent: NestedScrollView
    override lateinit var loyaltyCardContainer: LinearLayout

    override lateinit var qrCodeImage: SelectableRoundedImageView

    private var _binding: CollapsingProfileBinding? = null
    /**
     * The !! makes any access outside the onCreateView to onDestroyView window throw a
     * NullPointerException.
     */
    private val binding: CollapsingProfileBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        context?.let { safeContext = it }
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        activity?.let { safeActivity = it as AppCompatActivity }
        profileService = ProfileService()
        // The presenter must exist here because onViewCreated and onStart call it. If context was
        // null, safeContext is still unset and this line throws.
        profileAssistant = ProfilePresenter(safeContext, this, safeActivity, this)

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = CollapsingProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this runs, the binding getter throws, although the view properties filled from it
        // keep their old references.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the QR setup repeats each time the page returns to the
        // foreground.
        profileAssistant.setupQrCode()
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here keeps the presenter's dialog from outliving the visible page.
        profileAssistant.dismissDialog()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every lateinit view property is filled in this block, and resetToolbar below depends on
        // that, since the presenter reads these properties through ProfileView.
        binding.let {
            loyaltyCard = it.profileLoyaltyCard
            qrCodeImage = it.qrCodeThumbnail

            toolbar = it.toolbar
            logoutButton = it.logoutButton
            backButton = it.toolbarNavIcon
            toolbarTitle = it.toolbarText
            appBarLayout = it.appBar

            nameText = it.name
            detailsText = it.email
            editProfileButton = it.toolbarEndAction
            editProfileArea = it.editProfilePage

            // This must follow the assignment of editProfileButton and editProfileArea, since
            // showEditIcon reads both.
            if (FeatureFlags.isEnabled("ME")) {
                showEditIcon()
            }

            loyaltyCardTitle = it.cardName
            loyaltyCardNumber = it.cardFreqFlyerNumber
            headerView = it.headerSpace

            companionsTile = it.travelCompanionsTile
            passportTile = it.passportDetailsTile
            contactTile = it.contactDetailsTile
            personalInfoTile = it.personalInformationTile
            preferencesTile = it.preferencesTile
            accountInfoTile = it.accountInformationTile
            milesActivitiesTile = it.milesActivitiesTile
            redeemMilesTile = it.redeemMilesTile
            claimMilesTile = it.claimmissingMilesTile
            vouchersTile = it.vouchersTile
            milesBox = it.milesBox
            milesExpiryBanner = it.expiringMilesBox
            pageContent = it.scrollView
            loyaltyCardContainer = it.collapsibleContent

        }

        arguments?.let {
            // A missing or non-String SOURCE gives an empty source name. With no arguments bundle
            // at all, setSource is never called.
            val sourceName: String = it.get("SOURCE") as? String ?: ""
            sourceTracker?.setSource(sourceName, "VIEW_PROFILE")
        }
        profileAssistant.resetToolbar()

        // This is tracked once per view creation, while the analytics call in onResume fires on
        // every resume.
        screenTracker?.track("VIEW_PROFILE")

    }

    /**
     * Hides the text edit action and shows the image edit area in its place.
     */
    private fun showEditIcon() {
        editProfileButton.visibility = View.GONE
        editProfileArea.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // The page is labelled with the runtime class's simple name, so a subclass would report
        // its own name.
        AnalyticsTracker.track(PageName.PROFILE_PAGE.value, this::class.java.simpleName)
    }
}
