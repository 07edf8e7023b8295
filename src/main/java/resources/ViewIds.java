/*
 * Maps names that the bindings compile against to the R.id values of four layouts, grouped by a
 * prefix per layout: actionDetails, collapsingProfile, pageHeaderScroll and recyclerList. The
 * right-hand side is what must exist in the XML: renaming or removing an id there breaks the build
 * here, while renaming a constant changes only the Java name.
 */
package resources;

import com.mea.app.R;

/**
 * The view IDs that the bindings in app.ui.binding look up, under the names the bindings use.
 * A binding's fields stand in the alphabetical order of its layout's view IDs; a field that a
 * screen reads has the name of its ID.
 */
public final class ViewIds {
    /**
     * In the action details group the first two names follow their ids; the rest number rows and
     * labels instead.
     */
    public static final int actionDetailsActionButton = R.id.actionButton;
    public static final int actionDetailsTitleText = R.id.actionTitle;
    public static final int actionDetailsFirstRow = R.id.detailsRow1;
    /**
     * Labels count on across rows in id order: detailsRow2Label1 is LabelFour, noteLabel1 is
     * LabelSix and noteText2 is LabelNine; rows count the same way, with noteRow2 as FourthRow.
     */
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

    /**
     * Most names here are the id behind the layout prefix, with claimmissingMilesTile's odd case
     * kept; the main* ids, the spacers and profileAvatar take other names.
     */
    public static final int collapsingProfileAccountInformationTile = R.id.accountInformationTile;
    public static final int collapsingProfileCardFreqFlyerNumber = R.id.cardFreqFlyerNumber;
    public static final int collapsingProfileCardName = R.id.cardName;
    public static final int collapsingProfileClaimmissingMilesTile = R.id.claimmissingMilesTile;
    public static final int collapsingProfileCollapsibleContent = R.id.collapsibleContent;
    public static final int collapsingProfileContactDetailsTile = R.id.contactDetailsTile;
    public static final int collapsingProfileEditProfilePage = R.id.editProfilePage;
    public static final int collapsingProfileEmail = R.id.email;
    public static final int collapsingProfileExpiringMilesBox = R.id.expiringMilesBox;
    public static final int collapsingProfileHeaderSpace = R.id.headerSpace;
    public static final int collapsingProfileLogoutButton = R.id.logoutButton;
    /**
     * BindingsTest expects the binding field appBar to hold the view with this id, mainAppbar, and
     * likewise toolbar with mainToolbar and scrollView with mainScroll.
     */
    public static final int collapsingProfileAppBar = R.id.mainAppbar;
    public static final int collapsingProfileCoverImage = R.id.mainBackdrop;
    public static final int collapsingProfileCollapsingToolbar = R.id.mainCollapsingToolbar;
    public static final int collapsingProfileScrollView = R.id.mainScroll;
    public static final int collapsingProfileToolbar = R.id.mainToolbar;
    public static final int collapsingProfileMilesActivitiesTile = R.id.milesActivitiesTile;
    public static final int collapsingProfileMilesBox = R.id.milesBox;
    public static final int collapsingProfileName = R.id.name;
    public static final int collapsingProfileSpacerTwo = R.id.nameSpacer;
    public static final int collapsingProfileSpacerThree = R.id.nameSpacerBottom;
    public static final int collapsingProfileSpacerFour = R.id.overviewSpacer;
    public static final int collapsingProfilePassportDetailsTile = R.id.passportDetailsTile;
    public static final int collapsingProfilePersonalInformationTile = R.id.personalInformationTile;
    public static final int collapsingProfilePreferencesTile = R.id.preferencesTile;
    public static final int collapsingProfileImageFive = R.id.profileAvatar;
    public static final int collapsingProfileProfileLoyaltyCard = R.id.profileLoyaltyCard;
    public static final int collapsingProfileQrCodeThumbnail = R.id.qrCodeThumbnail;
    public static final int collapsingProfileRedeemMilesTile = R.id.redeemMilesTile;
    public static final int collapsingProfileSpacerFive = R.id.tilesSpacer;
    public static final int collapsingProfileToolbarEndAction = R.id.toolbarEndAction;
    public static final int collapsingProfileToolbarNavIcon = R.id.toolbarNavIcon;
    public static final int collapsingProfileToolbarText = R.id.toolbarText;
    public static final int collapsingProfileTravelCompanionsTile = R.id.travelCompanionsTile;
    public static final int collapsingProfileVouchersTile = R.id.vouchersTile;

    /**
     * Here labels count on from the infoLabel ids through infoText and pageNote: infoText1 is
     * SeventhLabel, and pageNote2 is TenthLabel.
     */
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

    /**
     * The recycler list layout has one id listed.
     */
    public static final int recyclerListRecyclerView = R.id.recyclerView;

    /**
     * No instances: the class only holds constants.
     */
    private ViewIds() {
    }
}
