package resources;

import com.mea.app.R;

/**
 * The view IDs that the bindings in app.ui.binding look up, under the names the bindings use.
 * A binding's generic fields stand in the alphabetical order of its layout's view IDs.
 */
public final class ViewIds {
    public static final int actionDetailsActionButton = R.id.actionButton;
    public static final int actionDetailsTitleText = R.id.actionTitle;
    public static final int actionDetailsFirstRow = R.id.detailsRow1;
    public static final int actionDetailsLabelOne = R.id.detailsRow1Label1;
    public static final int actionDetailsLabelTwo = R.id.detailsRow1Label2;
    public static final int actionDetailsLabelThree = R.id.detailsRow1Label3;
    public static final int actionDetailsSecondRow = R.id.detailsRow2;
    public static final int actionDetailsLabelFour = R.id.detailsRow2Label1;
    public static final int actionDetailsLabelFive = R.id.detailsRow2Label2;
    public static final int actionDetailsLabelSix = R.id.noteLabel1;
    public static final int actionDetailsLabelSeven = R.id.noteLabel2;
    public static final int actionDetailsThirdRow = R.id.noteRow1;
    public static final int actionDetailsFourthRow = R.id.noteRow2;
    public static final int actionDetailsLabelEight = R.id.noteText1;
    public static final int actionDetailsLabelNine = R.id.noteText2;

    public static final int collapsingProfileTileOne = R.id.accountInformationTile;
    public static final int collapsingProfileLabelOne = R.id.cardFreqFlyerNumber;
    public static final int collapsingProfileLabelTwo = R.id.cardName;
    public static final int collapsingProfileTileTwo = R.id.claimmissingMilesTile;
    public static final int collapsingProfileDetailsRow = R.id.collapsibleContent;
    public static final int collapsingProfileTileThree = R.id.contactDetailsTile;
    public static final int collapsingProfileAvatarImage = R.id.editProfilePage;
    public static final int collapsingProfileLabelThree = R.id.email;
    public static final int collapsingProfileExpiringMilesBox = R.id.expiringMilesBox;
    public static final int collapsingProfileSpacerOne = R.id.headerSpace;
    public static final int collapsingProfileActionButton = R.id.logoutButton;
    public static final int collapsingProfileAppBar = R.id.mainAppbar;
    public static final int collapsingProfileCoverImage = R.id.mainBackdrop;
    public static final int collapsingProfileCollapsingToolbar = R.id.mainCollapsingToolbar;
    public static final int collapsingProfileScrollView = R.id.mainScroll;
    public static final int collapsingProfileToolbar = R.id.mainToolbar;
    public static final int collapsingProfileTileFour = R.id.milesActivitiesTile;
    public static final int collapsingProfileMilesBox = R.id.milesBox;
    public static final int collapsingProfileLabelFour = R.id.name;
    public static final int collapsingProfileSpacerTwo = R.id.nameSpacer;
    public static final int collapsingProfileSpacerThree = R.id.nameSpacerBottom;
    public static final int collapsingProfileSpacerFour = R.id.overviewSpacer;
    public static final int collapsingProfileTileFive = R.id.passportDetailsTile;
    public static final int collapsingProfileTileSix = R.id.personalInformationTile;
    public static final int collapsingProfileTileSeven = R.id.preferencesTile;
    public static final int collapsingProfileImageFive = R.id.profileAvatar;
    public static final int collapsingProfileDetailsRowTwo = R.id.profileLoyaltyCard;
    public static final int collapsingProfileRoundedImage = R.id.qrCodeThumbnail;
    public static final int collapsingProfileTileEight = R.id.redeemMilesTile;
    public static final int collapsingProfileSpacerFive = R.id.tilesSpacer;
    public static final int collapsingProfileLabelFive = R.id.toolbarEndAction;
    public static final int collapsingProfileImageSix = R.id.toolbarNavIcon;
    public static final int collapsingProfileLabelSix = R.id.toolbarText;
    public static final int collapsingProfileTileNine = R.id.travelCompanionsTile;
    public static final int collapsingProfileTileTen = R.id.vouchersTile;

    public static final int pageHeaderScrollFirstLabel = R.id.infoLabel1;
    public static final int pageHeaderScrollSecondLabel = R.id.infoLabel2;
    public static final int pageHeaderScrollThirdLabel = R.id.infoLabel3;
    public static final int pageHeaderScrollFourthLabel = R.id.infoLabel4;
    public static final int pageHeaderScrollFifthLabel = R.id.infoLabel5;
    public static final int pageHeaderScrollSixthLabel = R.id.infoLabel6;
    public static final int pageHeaderScrollSeventhLabel = R.id.infoText1;
    public static final int pageHeaderScrollEighthLabel = R.id.infoText2;
    public static final int pageHeaderScrollPageHeader = R.id.pageHeader;
    public static final int pageHeaderScrollButtonRow = R.id.pageHeaderButtons;
    public static final int pageHeaderScrollNinthLabel = R.id.pageNote1;
    public static final int pageHeaderScrollTenthLabel = R.id.pageNote2;
    public static final int pageHeaderScrollScrollView = R.id.pageScroll;

    public static final int recyclerListRecyclerView = R.id.recyclerView;

    private ViewIds() {
    }
}
