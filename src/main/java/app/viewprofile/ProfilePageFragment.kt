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
import fb.ProfileView
import gb.ProfileService
import h3.PageName
import k7.ScreenTracker
import k7.SourceTracker
import u5.AnalyticsTracker
import ua.PageState
import v6.FeatureFlags
import v7.UserSession
import app.ui.binding.CollapsingProfileBinding

class ProfilePageFragment : Fragment(), ProfileView {

    private lateinit var safeContext: Context
    private lateinit var safeActivity: AppCompatActivity

    lateinit var profileAssistant: ProfilePresenter
    companion object Factory {
        /**
         * The trackers are set only here. A fragment rebuilt by the framework through the no-arg
         * constructor has both null, and the ?. calls below then skip tracking.
         */
        fun create(screenTracker: ScreenTracker?, sourceTracker: SourceTracker?): ProfilePageFragment = ProfilePageFragment().apply {
            this.screenTracker = screenTracker
            this.sourceTracker = sourceTracker
        }
    }

    override lateinit var profileService: ProfileService
    override var userSession: UserSession? = null
    override var avatarBitmap: Bitmap? = null
    override var qrBitmap: Bitmap? = null
    /**
     * This is always null here.
     */
    override val pageState: PageState? = null
    var screenTracker: ScreenTracker? = null
    var sourceTracker: SourceTracker? = null

    override lateinit var toolbar: Toolbar
    override lateinit var logoutButton: ActionButton
    override lateinit var toolbarNavIcon: ImageView
    override lateinit var toolbarText: TextView
    override lateinit var mainAppbar: AppBarLayout

    override lateinit var profileName: TextView
    override lateinit var profileEmail: TextView
    override lateinit var toolbarEndAction: TextView
    override lateinit var editProfilePage: ImageView
    override lateinit var profileCardName: TextView
    override lateinit var cardFreqFlyerNumber: TextView
    override lateinit var headerSpace: Space
    override lateinit var travelCompanionsTile: ProfileTile
    override lateinit var passportDetailsTile: ProfileTile
    override lateinit var contactDetailsTile: ProfileTile
    override lateinit var personalInformationTile: ProfileTile
    override lateinit var preferencesTile: ProfileTile
    override lateinit var accountInformationTile: ProfileTile
    override lateinit var milesActivitiesTile: ProfileTile
    override lateinit var redeemMilesTile: ProfileTile
    override lateinit var claimMissingMilesTile: ProfileTile
    override lateinit var vouchersTile: ProfileTile
    override lateinit var loyaltyCard: LinearLayout
    override lateinit var mileBox: MilesBox
    override lateinit var expiringMileBox: ExpiringMilesBox
    override lateinit var mainScrollView: NestedScrollView
    override lateinit var mainCollapsibleContent: LinearLayout

    override lateinit var virtualCardQrCodeImageView: SelectableRoundedImageView

    private var _binding: CollapsingProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: CollapsingProfileBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If the fragment is not attached, safeContext and safeActivity stay unset, and building
        // the presenter below throws on the uninitialized lateinit.
        context?.let { safeContext = it }
        activity?.let { safeActivity = it as AppCompatActivity }
        profileService = ProfileService()
        // The presenter is built before the layout is inflated. The view fields it reads are
        // assigned only in onViewCreated.
        profileAssistant = ProfilePresenter(safeContext, this, safeActivity, this)

        _binding = CollapsingProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released here. The lateinit view fields keep their references.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the QR code is set up again after each return from the
        // background.
        profileAssistant.setupQrCode()
    }

    override fun onStop() {
        super.onStop()
        // Dismissing on stop keeps a dialog from outliving the visible fragment.
        profileAssistant.dismissDialog()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let {
            loyaltyCard = it.profileLoyaltyCard
            virtualCardQrCodeImageView = it.qrCodeThumbnail

            toolbar = it.mainToolbar
            logoutButton = it.logoutButton
            toolbarNavIcon = it.toolbarNavIcon
            toolbarText = it.toolbarText
            mainAppbar = it.mainAppbar

            profileName = it.name
            profileEmail = it.email
            toolbarEndAction = it.toolbarEndAction
            editProfilePage = it.editProfilePage

            // This must follow the assignment of toolbarEndAction and editProfilePage, since
            // showEditIcon reads both.
            if (FeatureFlags.isEnabled("ME")) {
                showEditIcon()
            }

            profileCardName = it.cardName
            cardFreqFlyerNumber = it.cardFreqFlyerNumber
            headerSpace = it.headerSpace

            travelCompanionsTile = it.travelCompanionsTile
            passportDetailsTile = it.passportDetailsTile
            contactDetailsTile = it.contactDetailsTile
            personalInformationTile = it.personalInformationTile
            preferencesTile = it.preferencesTile
            accountInformationTile = it.accountInformationTile
            milesActivitiesTile = it.milesActivitiesTile
            redeemMilesTile = it.redeemMilesTile
            claimMissingMilesTile = it.claimmissingMilesTile
            vouchersTile = it.vouchersTile
            mileBox = it.milesBox
            expiringMileBox = it.expiringMilesBox
            mainScrollView = it.mainScroll
            mainCollapsibleContent = it.collapsibleContent

        }

        arguments?.let {
            // A missing or non-String SOURCE becomes an empty source name.
            val sourceName: String = it.get("SOURCE") as? String ?: ""
            sourceTracker?.setSource(sourceName, "VIEW_PROFILE")
        }
        // This runs after every view field is assigned, so the presenter can reach the toolbar
        // views.
        profileAssistant.resetToolbar()

        screenTracker?.track("VIEW_PROFILE")

    }

    private fun showEditIcon() {
        toolbarEndAction.visibility = View.GONE
        editProfilePage.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track(PageName.PROFILE_PAGE.value, this::class.java.simpleName)
    }
}
