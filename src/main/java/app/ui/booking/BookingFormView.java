/*
 * Declares the view contract for a booking form screen. It gives access to the screen's layout
 * containers, text views, UI-kit input components, state objects and listeners. Most members come
 * in get/set pairs, while a few can only be read or only be written. Members are grouped roughly
 * as the screen is built: layouts, text, state, then form components and listeners.
 */
package app.ui.booking;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;
import com.dalrotia.mdp.uiKitCommon.textinput.TextInput;
import com.dalrotia.mdp.uiKitCommon.toggleview.ToggleView;
import com.dalrotia.mdp.uikit.dateselector.DateSelector;
import com.dalrotia.mdp.uikit.fieldselector.FieldSelector;
import com.dalrotia.mdp.uikit.milesfieldselector.MilesFieldSelector;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import com.dalrotia.mdp.uikit.paymentsFieldSelector.PaymentsFieldSelector;
import com.dalrotia.mdp.uikit.tabview.TabView;

import extensions.DataListener;

import listener.PageListener;

import page.PageState;

import price.PriceState;

import selection.SelectionListener;

import state.FormState;

import tracking.ScreenTracker;

import trip.TripModel;

public interface BookingFormView {

    RelativeLayout getRelativeLayout();
    void setRelativeLayout(RelativeLayout relativeLayout);

    NestedScrollView getScrollView();
    void setScrollView(NestedScrollView scrollView);

    LinearLayout getBodyLayout();
    void setBodyLayout(LinearLayout bodyLayout);

    LinearLayout getLeftLayout();
    void setLeftLayout(LinearLayout leftLayout);

    LinearLayout getRightLayout();
    void setRightLayout(LinearLayout rightLayout);

    FrameLayout getContainerLayout();
    void setContainerLayout(FrameLayout containerLayout);

    /**
     * Header and footer layouts can only be set; this interface offers no way to read them back.
     */
    void setHeaderLayout(LinearLayout headerLayout);

    void setFooterLayout(LinearLayout footerLayout);

    // Text
    TextView getTitleView();
    void setTitleView(TextView titleView);

    TextView getSubtitleView();
    void setSubtitleView(TextView subtitleView);

    TextView getErrorView();
    void setErrorView(TextView errorView);

    TextView getHintView();
    void setHintView(TextView hintView);

    /**
     * Read-only here: it returns a ScreenTracker and has no matching setter.
     */
    ScreenTracker getValidationState();

    /**
     * Page, form, price and trip state each have a get/set pair, so a caller can replace a whole
     * state object.
     */
    PageState getAdapterState();

    void setAdapterState(PageState adapterState);

    FormState getFormState();

    void setFormState(FormState formState);

    PriceState getPriceState();

    void setPriceState(PriceState priceState);

    TripModel getTripModel();

    void setTripModel(TripModel tripModel);

    FrameLayout getContentFrame();
    void setContentFrame(FrameLayout contentFrame);

    // Form components
    PageHeader getPageHeader();
    void setPageHeader(PageHeader pageHeader);

    ActionButton getActionButton();
    void setActionButton(ActionButton actionButton);

    ToggleView getSecondaryToggle();
    void setSecondaryToggle(ToggleView secondaryToggle);

    ToggleView getToggleView();
    void setToggleView(ToggleView toggleView);

    TextInput getTextInput();
    void setTextInput(TextInput textInput);

    TextInput getSecondaryTextInput();
    void setSecondaryTextInput(TextInput secondaryTextInput);

    FieldSelector getPrimaryFieldSelector();
    void setPrimaryFieldSelector(FieldSelector fieldSelector);

    FieldSelector getSecondaryFieldSelector();
    void setSecondaryFieldSelector(FieldSelector fieldSelector);

    DateSelector getDateSelector();
    void setDateSelector(DateSelector dateSelector);

    /**
     * The setter and getter for the payments selector are declared apart, and
     * getPaymentsFieldSelector follows below; together they make up one property.
     */
    void setPaymentsFieldSelector(PaymentsFieldSelector paymentsFieldSelector);

    MilesFieldSelector getMilesFieldSelector();
    void setMilesFieldSelector(MilesFieldSelector milesFieldSelector);

    PaymentsFieldSelector getPaymentsFieldSelector();

    TabView getTabView();
    void setTabView(TabView tabView);

    DataListener getDataListener();
    void setDataListener(DataListener dataListener);

    SelectionListener getSelectionListener();
    void setSelectionListener(SelectionListener selectionListener);

    PageListener getPageListener();
    void setPageListener(PageListener pageListener);

    /**
     * Named add rather than set and has no getter, so the contract does not say whether repeated
     * calls replace or accumulate bottom layouts.
     */
    void addBottomLayout(LinearLayout bottomLayout);
}
