/*
 * Lets the profile presenter work against an interface rather than a concrete screen class. Only
 * passenger and the two QR bitmaps are var, so they are the state a caller may replace between
 * calls; every view and the service are read-only from here.
 */
package profileview

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.expiringMilesBox.ExpiringMilesBox
import com.dalrotia.mdp.uikit.milesbox.MilesBox
import com.dalrotia.mdp.uikit.profiletile.ProfileTile
import com.google.android.material.appbar.AppBarLayout
import com.joooonho.SelectableRoundedImageView
import gb.ProfileService
import model.UserSession
import ua.PageState

/**
 * The profile screen as its presenter sees it: the passenger and QR codes it fills in, the
 * service that loads them, the loading dialog and the screen's views.
 */
interface ProfileView {
    /**
     * Read-only here, so a caller cannot swap the service the screen loads through.
     */
    val profileService: ProfileService
    var passenger: UserSession?
    var passengerQrCode: Bitmap?
    var largeQrCode: Bitmap?
    val loadingDialog: PageState?

    val toolbar: Toolbar
    /**
     * Header views: the title, back and logout controls, the collapsing app bar, a spacer and the
     * scrolling page body.
     */
    val toolbarTitle: TextView
    val backButton: ImageView
    val logoutButton: ActionButton
    val appBarLayout: AppBarLayout
    val headerView: Space
    val pageContent: NestedScrollView

    val nameText: TextView
    val detailsText: TextView
    val editProfileButton: TextView
    val editProfileArea: ImageView

    val loyaltyCardContainer: LinearLayout
    val loyaltyCard: LinearLayout
    val loyaltyCardTitle: TextView
    val loyaltyCardNumber: TextView
    val qrCodeImage: SelectableRoundedImageView
    val milesBox: MilesBox
    val milesExpiryBanner: ExpiringMilesBox

    /**
     * Ten tiles of one type in alphabetical order; ProfileDrawables has an icon of the same name
     * for each.
     */
    val accountInfoTile: ProfileTile
    val claimMilesTile: ProfileTile
    val companionsTile: ProfileTile
    val contactTile: ProfileTile
    val milesActivitiesTile: ProfileTile
    val passportTile: ProfileTile
    val personalInfoTile: ProfileTile
    val preferencesTile: ProfileTile
    val redeemMilesTile: ProfileTile
    val vouchersTile: ProfileTile
}
