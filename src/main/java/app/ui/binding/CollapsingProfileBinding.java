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

/**
 * Typed handle on every view in the collapsing profile layout. All fields are required, including
 * the Space spacers, so removing any of them from the layout makes bind throw even though some
 * draw nothing.
 */
public final class CollapsingProfileBinding {
    /**
     * Same object as contentLayout and as the value returned by getRoot.
     */
    private final CoordinatorLayout rootView;

    public final ProfileTile profileTileOne;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final ProfileTile profileTileTwo;

    public final LinearLayout detailsRow;

    public final ProfileTile profileTileThree;

    public final ImageView avatarImage;

    public final TextView labelThree;

    public final ExpiringMilesBox expiringMilesBox;

    public final Space spacerOne;

    public final ActionButton actionButton;

    public final AppBarLayout appBar;

    public final ImageView coverImage;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final NestedScrollView scrollView;

    public final Toolbar toolbar;

    public final ProfileTile profileTileFour;

    public final MilesBox milesBox;

    public final TextView labelFour;

    public final Space spacerTwo;

    public final Space spacerThree;

    public final Space spacerFour;

    public final ProfileTile profileTileFive;

    public final ProfileTile profileTileSix;

    public final ProfileTile profileTileSeven;

    public final ImageView imageFive;

    public final LinearLayout detailsRowTwo;

    public final SelectableRoundedImageView roundedImage;

    public final ProfileTile profileTileEight;

    public final Space spacerFive;

    public final TextView labelFive;

    public final ImageView imageSix;

    public final TextView labelSix;

    public final ProfileTile profileTileNine;

    public final CoordinatorLayout contentLayout;

    public final ProfileTile profileTileTen;

    /**
     * Private, so only bind creates instances. Runs of same-typed parameters (ProfileTile, Space,
     * TextView) mean that arguments passed in the wrong order still compile and silently bind the
     * wrong view.
     */
    private CollapsingProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull ProfileTile profileTileOne,
            @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull ProfileTile profileTileTwo,
            @NonNull LinearLayout detailsRow, @NonNull ProfileTile profileTileThree, @NonNull ImageView avatarImage,
            @NonNull TextView labelThree, @NonNull ExpiringMilesBox expiringMilesBox, @NonNull Space spacerOne,
            @NonNull ActionButton actionButton, @NonNull AppBarLayout appBar, @NonNull ImageView coverImage,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull NestedScrollView scrollView,
            @NonNull Toolbar toolbar, @NonNull ProfileTile profileTileFour, @NonNull MilesBox milesBox,
            @NonNull TextView labelFour, @NonNull Space spacerTwo, @NonNull Space spacerThree,
            @NonNull Space spacerFour, @NonNull ProfileTile profileTileFive, @NonNull ProfileTile profileTileSix,
            @NonNull ProfileTile profileTileSeven, @NonNull ImageView imageFive, @NonNull LinearLayout detailsRowTwo,
            @NonNull SelectableRoundedImageView roundedImage, @NonNull ProfileTile profileTileEight,
            @NonNull Space spacerFive, @NonNull TextView labelFive, @NonNull ImageView imageSix,
            @NonNull TextView labelSix, @NonNull ProfileTile profileTileNine,
            @NonNull CoordinatorLayout contentLayout, @NonNull ProfileTile profileTileTen) {
        this.rootView = rootView;
        this.profileTileOne = profileTileOne;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.profileTileTwo = profileTileTwo;
        this.detailsRow = detailsRow;
        this.profileTileThree = profileTileThree;
        this.avatarImage = avatarImage;
        this.labelThree = labelThree;
        this.expiringMilesBox = expiringMilesBox;
        this.spacerOne = spacerOne;
        this.actionButton = actionButton;
        this.appBar = appBar;
        this.coverImage = coverImage;
        this.collapsingToolbar = collapsingToolbar;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.profileTileFour = profileTileFour;
        this.milesBox = milesBox;
        this.labelFour = labelFour;
        this.spacerTwo = spacerTwo;
        this.spacerThree = spacerThree;
        this.spacerFour = spacerFour;
        this.profileTileFive = profileTileFive;
        this.profileTileSix = profileTileSix;
        this.profileTileSeven = profileTileSeven;
        this.imageFive = imageFive;
        this.detailsRowTwo = detailsRowTwo;
        this.roundedImage = roundedImage;
        this.profileTileEight = profileTileEight;
        this.spacerFive = spacerFive;
        this.labelFive = labelFive;
        this.imageSix = imageSix;
        this.labelSix = labelSix;
        this.profileTileNine = profileTileNine;
        this.contentLayout = contentLayout;
        this.profileTileTen = profileTileTen;}

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static CollapsingProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here, but parent still supplies layout parameters. The view is
        // added by hand below, so bind always receives the inflated root itself.
        final View root = inflater.inflate(LayoutIds.collapsingProfile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollapsingProfileBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it holds the ID of the first view not
        // found. Views are checked in field order, and later ones are not looked up.
        int id;
        missingId: {
            id = ViewIds.collapsingProfileTileOne;
            // A null result is the only case treated as missing. A view with this ID but another
            // type throws ClassCastException instead.
            final ProfileTile profileTileOne = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileOne == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileLabelOne;
            final TextView labelOne = (TextView) ViewLookup.findById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileLabelTwo;
            final TextView labelTwo = (TextView) ViewLookup.findById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileTileTwo;
            final ProfileTile profileTileTwo = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileTwo == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileDetailsRow;
            final LinearLayout detailsRow = (LinearLayout) ViewLookup.findById(rootView, id);
            if (detailsRow == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileTileThree;
            final ProfileTile profileTileThree = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileThree == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileAvatarImage;
            final ImageView avatarImage = (ImageView) ViewLookup.findById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileLabelThree;
            final TextView labelThree = (TextView) ViewLookup.findById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileExpiringMilesBox;
            final ExpiringMilesBox expiringMilesBox = (ExpiringMilesBox) ViewLookup.findById(rootView, id);
            if (expiringMilesBox == null) {
                break missingId;
            }

            // Spacers are checked like any other view. Dropping one from the layout fails the bind
            // here.
            id = ViewIds.collapsingProfileSpacerOne;
            final Space spacerOne = (Space) ViewLookup.findById(rootView, id);
            if (spacerOne == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileActionButton;
            final ActionButton actionButton = (ActionButton) ViewLookup.findById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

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

            id = ViewIds.collapsingProfileToolbar;
            final Toolbar toolbar = (Toolbar) ViewLookup.findById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileTileFour;
            final ProfileTile profileTileFour = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileFour == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileMilesBox;
            final MilesBox milesBox = (MilesBox) ViewLookup.findById(rootView, id);
            if (milesBox == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileLabelFour;
            final TextView labelFour = (TextView) ViewLookup.findById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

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

            id = ViewIds.collapsingProfileTileFive;
            final ProfileTile profileTileFive = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileFive == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileTileSix;
            final ProfileTile profileTileSix = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileSix == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileTileSeven;
            final ProfileTile profileTileSeven = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileSeven == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileImageFive;
            final ImageView imageFive = (ImageView) ViewLookup.findById(rootView, id);
            if (imageFive == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileDetailsRowTwo;
            final LinearLayout detailsRowTwo = (LinearLayout) ViewLookup.findById(rootView, id);
            if (detailsRowTwo == null) {
                break missingId;
            }

            // The view under this ID must be a SelectableRoundedImageView or a subclass of it, or
            // the cast throws ClassCastException.
            id = ViewIds.collapsingProfileRoundedImage;
            final SelectableRoundedImageView roundedImage = (SelectableRoundedImageView) ViewLookup.findById(rootView, id);
            if (roundedImage == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileTileEight;
            final ProfileTile profileTileEight = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileEight == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileSpacerFive;
            final Space spacerFive = (Space) ViewLookup.findById(rootView, id);
            if (spacerFive == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileLabelFive;
            final TextView labelFive = (TextView) ViewLookup.findById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileImageSix;
            final ImageView imageSix = (ImageView) ViewLookup.findById(rootView, id);
            if (imageSix == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileLabelSix;
            final TextView labelSix = (TextView) ViewLookup.findById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = ViewIds.collapsingProfileTileNine;
            final ProfileTile profileTileNine = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileNine == null) {
                break missingId;
            }

            // The root view itself serves as the content layout.
            final CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

            // The root is cast to CoordinatorLayout just above, so a root of another type fails
            // only after thirty-five lookups have succeeded. This is the one lookup that follows
            // it.
            id = ViewIds.collapsingProfileTileTen;
            final ProfileTile profileTileTen = (ProfileTile) ViewLookup.findById(rootView, id);
            if (profileTileTen == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, and rootView appears twice: as the private
            // root and as contentLayout.
            return new CollapsingProfileBinding((CoordinatorLayout) rootView, profileTileOne, labelOne, labelTwo, profileTileTwo, detailsRow, profileTileThree, avatarImage, labelThree, expiringMilesBox, spacerOne, actionButton, appBar, coverImage, collapsingToolbar, scrollView, toolbar, profileTileFour, milesBox, labelFour, spacerTwo, spacerThree, spacerFour, profileTileFive, profileTileSix, profileTileSeven, imageFive, detailsRowTwo, roundedImage, profileTileEight, spacerFive, labelFive, imageSix, labelSix, profileTileNine, contentLayout, profileTileTen);
        }
        // Reached only through a break. The numeric ID is turned into its resource name so the
        // message says which view is absent.
        final String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails the whole bind rather than yielding a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
