/*
 * Binds a collapsing profile screen. inflate builds the view tree from its layout resource and
 * hands the root to bind. bind looks up 35 required children by ID in a fixed order and wraps
 * them, with the root, in a holder whose fields cannot be reassigned. The first child whose lookup
 * returns null stops the process with an exception naming its resource, so an instance exists only
 * when every view was found. The root must be a CoordinatorLayout because it is cast to that type
 * and exposed both through getRoot and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uikit.expiringMilesBox.ExpiringMilesBox;
import com.dalrotia.mdp.uikit.milesbox.MilesBox;
import com.dalrotia.mdp.uikit.profiletile.ProfileTile;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.joooonho.SelectableRoundedImageView;

import resources.LayoutIds;
import resources.ViewIds;
import views.ViewLookup;

public final class CollapsingProfileBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the same object as contentLayout.
     */
    private final CoordinatorLayout rootView;

    public final ProfileTile accountInformationTile;

    public final TextView cardFreqFlyerNumber;

    public final TextView cardName;

    public final ProfileTile claimmissingMilesTile;

    public final LinearLayout collapsibleContent;

    public final ProfileTile contactDetailsTile;

    public final ImageView editProfilePage;

    public final TextView email;

    public final ExpiringMilesBox expiringMilesBox;

    public final Space headerSpace;

    public final ActionButton logoutButton;

    public final AppBarLayout appBar;

    public final ImageView coverImage;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final NestedScrollView scrollView;

    public final Toolbar toolbar;

    public final ProfileTile milesActivitiesTile;

    public final MilesBox milesBox;

    public final TextView name;

    public final Space spacerTwo;

    public final Space spacerThree;

    public final Space spacerFour;

    public final ProfileTile passportDetailsTile;

    public final ProfileTile personalInformationTile;

    public final ProfileTile preferencesTile;

    public final ImageView imageFive;

    public final LinearLayout profileLoyaltyCard;

    /**
     * Declared as the third-party SelectableRoundedImageView type, so the layout must use exactly
     * that class or a subclass for the cast in bind to succeed.
     */
    public final SelectableRoundedImageView qrCodeThumbnail;

    public final ProfileTile redeemMilesTile;

    public final Space spacerFive;

    public final TextView toolbarEndAction;

    public final ImageView toolbarNavIcon;

    public final TextView toolbarText;

    public final ProfileTile travelCompanionsTile;

    /**
     * Filled from the root view itself rather than by an ID lookup, so it always equals getRoot().
     */
    public final CoordinatorLayout contentLayout;

    public final ProfileTile vouchersTile;

    /**
     * Private, so bind is the only place an instance is created. Parameters follow the same order
     * as the lookups in bind, and every one has been checked for null before this runs.
     */
    private CollapsingProfileBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ProfileTile accountInformationTile, @NonNull TextView cardFreqFlyerNumber,
            @NonNull TextView cardName, @NonNull ProfileTile claimmissingMilesTile,
            @NonNull LinearLayout collapsibleContent, @NonNull ProfileTile contactDetailsTile,
            @NonNull ImageView editProfilePage, @NonNull TextView email,
            @NonNull ExpiringMilesBox expiringMilesBox, @NonNull Space headerSpace,
            @NonNull ActionButton logoutButton, @NonNull AppBarLayout appBar, @NonNull ImageView coverImage,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull NestedScrollView scrollView,
            @NonNull Toolbar toolbar, @NonNull ProfileTile milesActivitiesTile, @NonNull MilesBox milesBox,
            @NonNull TextView name, @NonNull Space spacerTwo, @NonNull Space spacerThree,
            @NonNull Space spacerFour, @NonNull ProfileTile passportDetailsTile,
            @NonNull ProfileTile personalInformationTile, @NonNull ProfileTile preferencesTile,
            @NonNull ImageView imageFive, @NonNull LinearLayout profileLoyaltyCard,
            @NonNull SelectableRoundedImageView qrCodeThumbnail, @NonNull ProfileTile redeemMilesTile,
            @NonNull Space spacerFive, @NonNull TextView toolbarEndAction, @NonNull ImageView toolbarNavIcon,
            @NonNull TextView toolbarText, @NonNull ProfileTile travelCompanionsTile,
            @NonNull CoordinatorLayout contentLayout, @NonNull ProfileTile vouchersTile) {
        this.rootView = rootView;
        this.accountInformationTile = accountInformationTile;
        this.cardFreqFlyerNumber = cardFreqFlyerNumber;
        this.cardName = cardName;
        this.claimmissingMilesTile = claimmissingMilesTile;
        this.collapsibleContent = collapsibleContent;
        this.contactDetailsTile = contactDetailsTile;
        this.editProfilePage = editProfilePage;
        this.email = email;
        this.expiringMilesBox = expiringMilesBox;
        this.headerSpace = headerSpace;
        this.logoutButton = logoutButton;
        this.appBar = appBar;
        this.coverImage = coverImage;
        this.collapsingToolbar = collapsingToolbar;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.milesActivitiesTile = milesActivitiesTile;
        this.milesBox = milesBox;
        this.name = name;
        this.spacerTwo = spacerTwo;
        this.spacerThree = spacerThree;
        this.spacerFour = spacerFour;
        this.passportDetailsTile = passportDetailsTile;
        this.personalInformationTile = personalInformationTile;
        this.preferencesTile = preferencesTile;
        this.imageFive = imageFive;
        this.profileLoyaltyCard = profileLoyaltyCard;
        this.qrCodeThumbnail = qrCodeThumbnail;
        this.redeemMilesTile = redeemMilesTile;
        this.spacerFive = spacerFive;
        this.toolbarEndAction = toolbarEndAction;
        this.toolbarNavIcon = toolbarNavIcon;
        this.toolbarText = toolbarText;
        this.travelCompanionsTile = travelCompanionsTile;
        this.contentLayout = contentLayout;
        this.vouchersTile = vouchersTile;}

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollapsingProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets the inflater use parent to create layout
        // parameters for the root. It also makes inflate return the inflated root rather than the
        // parent, which bind needs.
        final View root = inflater.inflate(LayoutIds.collapsingProfile, parent, false);
        // Attaching by hand after inflation keeps root pointing at the layout's own root view
        // whether or not it is added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child in the freshly inflated tree surfaces here as the exception thrown by
        // bind.
        return bind(root);
    }

    @NonNull
    public static CollapsingProfileBinding bind(@NonNull View rootView) {
        // Tracks the resource ID of the lookup in progress, so after a break it identifies which
        // view was missing.
        int id;
        // The labeled block gives every lookup a shared exit: a null result breaks out to the
        // error code below, and the remaining lookups never run.
        missingId: {
            id = ViewIds.collapsingProfileAccountInformationTile;
            // Casts happen before the null checks. A view present with the wrong type throws
            // ClassCastException here, while an absent view yields null and takes the break.
            final ProfileTile accountInformationTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (accountInformationTile == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileCardFreqFlyerNumber;
            final TextView cardFreqFlyerNumber = (TextView) ViewLookup.findById(rootView, id);
            if (cardFreqFlyerNumber == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileCardName;
            final TextView cardName = (TextView) ViewLookup.findById(rootView, id);
            if (cardName == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileClaimmissingMilesTile;
            final ProfileTile claimmissingMilesTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (claimmissingMilesTile == null) {
                break missingId;
            }

            // The lookup order decides which view gets reported. If both collapsibleContent and
            // milesBox were absent, only collapsibleContent would appear in the message, because
            // the break happens before milesBox is looked up.
            id = ViewIds.collapsingProfileCollapsibleContent;
            final LinearLayout collapsibleContent = (LinearLayout) ViewLookup.findById(rootView, id);
            if (collapsibleContent == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileContactDetailsTile;
            final ProfileTile contactDetailsTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (contactDetailsTile == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileEditProfilePage;
            final ImageView editProfilePage = (ImageView) ViewLookup.findById(rootView, id);
            if (editProfilePage == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileEmail;
            final TextView email = (TextView) ViewLookup.findById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileExpiringMilesBox;
            final ExpiringMilesBox expiringMilesBox = (ExpiringMilesBox) ViewLookup.findById(rootView, id);
            if (expiringMilesBox == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileHeaderSpace;
            final Space headerSpace = (Space) ViewLookup.findById(rootView, id);
            if (headerSpace == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileLogoutButton;
            final ActionButton logoutButton = (ActionButton) ViewLookup.findById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            // AppBarLayout, CollapsingToolbarLayout and NestedScrollView below come from the
            // Material and AndroidX libraries. The cast requires the layout to use those classes
            // or subclasses, not plain framework equivalents.
            id = ViewIds.collapsingProfileAppBar;
            final AppBarLayout appBar = (AppBarLayout) ViewLookup.findById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileCoverImage;
            final ImageView coverImage = (ImageView) ViewLookup.findById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileCollapsingToolbar;
            final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewLookup.findById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileScrollView;
            final NestedScrollView scrollView = (NestedScrollView) ViewLookup.findById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Cast to the AndroidX Toolbar, so a framework android.widget.Toolbar in the layout
            // would fail this cast.
            id = ViewIds.collapsingProfileToolbar;
            final Toolbar toolbar = (Toolbar) ViewLookup.findById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileMilesActivitiesTile;
            final ProfileTile milesActivitiesTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (milesActivitiesTile == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileMilesBox;
            final MilesBox milesBox = (MilesBox) ViewLookup.findById(rootView, id);
            if (milesBox == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileName;
            final TextView name = (TextView) ViewLookup.findById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Spacers are plain Space views, but they are still required: a layout without them
            // makes bind throw just like any other missing view.
            id = ViewIds.collapsingProfileSpacerTwo;
            final Space spacerTwo = (Space) ViewLookup.findById(rootView, id);
            if (spacerTwo == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileSpacerThree;
            final Space spacerThree = (Space) ViewLookup.findById(rootView, id);
            if (spacerThree == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileSpacerFour;
            final Space spacerFour = (Space) ViewLookup.findById(rootView, id);
            if (spacerFour == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfilePassportDetailsTile;
            final ProfileTile passportDetailsTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (passportDetailsTile == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfilePersonalInformationTile;
            final ProfileTile personalInformationTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (personalInformationTile == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfilePreferencesTile;
            final ProfileTile preferencesTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (preferencesTile == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileImageFive;
            final ImageView imageFive = (ImageView) ViewLookup.findById(rootView, id);
            if (imageFive == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileProfileLoyaltyCard;
            final LinearLayout profileLoyaltyCard = (LinearLayout) ViewLookup.findById(rootView, id);
            if (profileLoyaltyCard == null) {
                break missingId;
            }

            // If this lookup returns null, id holds collapsingProfileQrCodeThumbnail when the
            // break runs, and the message names that resource.
            id = ViewIds.collapsingProfileQrCodeThumbnail;
            final SelectableRoundedImageView qrCodeThumbnail = (SelectableRoundedImageView) ViewLookup.findById(rootView, id);
            if (qrCodeThumbnail == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileRedeemMilesTile;
            final ProfileTile redeemMilesTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (redeemMilesTile == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileSpacerFive;
            final Space spacerFive = (Space) ViewLookup.findById(rootView, id);
            if (spacerFive == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileToolbarEndAction;
            final TextView toolbarEndAction = (TextView) ViewLookup.findById(rootView, id);
            if (toolbarEndAction == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileToolbarNavIcon;
            final ImageView toolbarNavIcon = (ImageView) ViewLookup.findById(rootView, id);
            if (toolbarNavIcon == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileToolbarText;
            final TextView toolbarText = (TextView) ViewLookup.findById(rootView, id);
            if (toolbarText == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileTravelCompanionsTile;
            final ProfileTile travelCompanionsTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (travelCompanionsTile == null) {
                break missingId;
            }

            // The root view itself serves as the content layout.
            final CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

            // The last lookup; if it succeeds, every field is known to be non-null.
            id = ViewIds.collapsingProfileVouchersTile;
            final ProfileTile vouchersTile = (ProfileTile) ViewLookup.findById(rootView, id);
            if (vouchersTile == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter, giving the same object that
            // contentLayout already holds.
            return new CollapsingProfileBinding((CoordinatorLayout) rootView, accountInformationTile, cardFreqFlyerNumber, cardName, claimmissingMilesTile, collapsibleContent, contactDetailsTile, editProfilePage, email, expiringMilesBox, headerSpace, logoutButton, appBar, coverImage, collapsingToolbar, scrollView, toolbar, milesActivitiesTile, milesBox, name, spacerTwo, spacerThree, spacerFour, passportDetailsTile, personalInformationTile, preferencesTile, imageFive, profileLoyaltyCard, qrCodeThumbnail, redeemMilesTile, spacerFive, toolbarEndAction, toolbarNavIcon, toolbarText, travelCompanionsTile, contentLayout, vouchersTile);
        }
        // Only reachable through a break, so id is the ID whose lookup returned null.
        // getResourceName turns it into the resource's full name for the message and throws its
        // own exception if the ID is unknown.
        final String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException, so a missing view is not returned as null and surfaces
        // only where bind is called.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
