/*
 * Builds a home-screen card that shows one upcoming trip and reports its analytics. A constructor
 * runs init, which calls inflate: that attaches the card layout, binds the annotated view fields
 * through ButterKnife, creates the presenter and wires the card tap. After that, a caller fills
 * the views with setTripDetails and, if wanted, setDepartingInTime. getAnalyticsData records the
 * card's list position into the two analytics JSON objects built in init. The tap handler also
 * reads clickData, so taps tracked after getAnalyticsData carry that position. The tap handler
 * calls itemClickListener without a null check, so setItemClickListener should run before the card
 * can be tapped.
 */
package com.dalrotia.merci.app.home.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.analytics.AnalyticsData;
import com.dalrotia.merci.app.analytics.AnalyticsTracker;
import com.dalrotia.merci.app.dashboard.CheckinHelper;
import com.dalrotia.merci.app.card.Card;
import com.dalrotia.merci.app.model.CardData;
import com.dalrotia.merci.app.trip.model.TripDetails;
import com.dalrotia.merci.app.trip.presenter.TripPresenter;
import com.dalrotia.merci.app.utilities.ViewHelper;
import com.dalrotia.merci.app.utilities.DrawableUtils;
import com.dalrotia.merci.app.utilities.ResourceKeys;
import com.dalrotia.merci.app.utilities.TextHelper;
import com.mea.app.R;

import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingTripCard extends LinearLayout implements Card {

    @BindView(R.id.departingInTime)
    TextView departingInTime;

    @BindView(R.id.departingLocation)
    TextView departingLocation;
    @BindView(R.id.departingLocationIATA)
    TextView departingLocationIATA;
    @BindView(R.id.departingTime)
    TextView departingTime;
    @BindView(R.id.departureDate)
    TextView departureDate;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.flightLegs)
    TextView flightLegs;

    @BindView(R.id.arrivalLocation)
    TextView arrivalLocation;
    @BindView(R.id.arrivalLocationIATA)
    TextView arrivalLocationIATA;
    @BindView(R.id.arrivalTime)
    TextView arrivalTime;
    @BindView(R.id.arrivalDate)
    TextView arrivalDate;

    @BindView(R.id.referenceLabel)
    TextView referenceLabel;
    @BindView(R.id.classLabel)
    TextView classLabel;

    @BindView(R.id.classValue)
    TextView classValue;

    @BindView(R.id.cabinLayout)
    LinearLayout cabinLayout;

    @BindView(R.id.referenceValue)
    TextView referenceValue;

    @BindView(R.id.upcomingTripText)
    TextView upcomingTripText;

    @BindView(R.id.checkinLayout)
    LinearLayout checkinLayout;

    @BindView(R.id.checkinText)
    TextView checkinText;

    @BindView(R.id.tripCard)
    CardView tripCard;

    @BindView(R.id.tripStatus)
    TextView tripStatus;

    @BindView(R.id.flightNumber)
    TextView flightNumberText;

    @BindView(R.id.checkinAndBoardingPassLayout)
    RelativeLayout checkinAndBoardingPassLayout;

    @BindView(R.id.checkinButton)
    Button checkinButton;

    @BindView(R.id.boardingPassButton)
    Button boardingPassButton;

    @BindView(R.id.airportInfo)
    TextView airportInfo;

    @BindView(R.id.terminalInfo)
    TextView terminalInfo;

    @BindView(R.id.statusDepartingTime)
    TextView statusDepartingTime;

    @BindView(R.id.statusArrivalTime)
    TextView statusArrivalTime;

    @BindView(R.id.arrivalDay)
    TextView arrivalDay;

    /**
     * Called by the tripCard click handler right after the click is tracked; it stays null until
     * setItemClickListener runs.
     */
    ItemClickListener itemClickListener;

    TripPresenter presenter;
    ViewHelper viewHelper;
    Context context;

    ResourceKeys styles;
    View rootView;

    /**
     * Only the three-argument constructor sets this, so getData returns null for cards built with
     * the activity constructor.
     */
    CardData data = null;

    int priority = 0;

    /**
     * Only the activity constructor sets this; inflate passes it to the TripPresenter, so the
     * other constructor gives the presenter a null activity.
     */
    androidx.appcompat.app.AppCompatActivity activity;
    
    String cardType;
    /**
     * Built once in init and then changed in place by getAnalyticsData, so every caller shares the
     * same object and sees the latest position.
     */
    JSONObject cardInfo;
    /**
     * Sent with each CARD_ACTION tap; its position is the one last set by getAnalyticsData, or 0
     * before that.
     */
    JSONObject clickData;
    int position=0;
    
    
    /**
     * activity is assigned before init because inflate reads it for the presenter; with the two
     * lines swapped, the presenter would get null.
     */
    public UpcomingTripCard(Context context, androidx.appcompat.app.AppCompatActivity activity) {
        super(context);
        this.activity = activity;
        init(context);
    }

    /**
     * activity is left null on this path, so the presenter created in inflate receives null.
     */
    public UpcomingTripCard(Context context, CardData data, int priority) {
        super(context);
        this.data = data;
        this.priority = priority;
        init(context);
    }

    /**
     * Field initializers have already run, so position is still 0 when clickData is built below;
     * getAnalyticsData sets it.
     */
    private void init(Context context) {
    	this.context = context;
    	cardType = "cardTypeUpcomingTrip";
        inflate(context);
        
        cardInfo = AnalyticsData.createCardInfo("UPCOMINGTRIP","UPCOMINGTRIP","DHP Standard Card");
        clickData = AnalyticsData.createClickData("UPCOMINGTRIP","UPCOMINGTRIP","DHP Standard Card",  "Card", position);
		
    }

    public void inflate(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        styles = new ResourceKeys();

        rootView = inflater.inflate(R.layout.upcoming_trip_card, this, true);
        ButterKnife.bind(this, rootView);
      
        presenter = new TripPresenter(context, activity);
        viewHelper = new ViewHelper(context);

        // The click is tracked before the listener is called, so analytics still records the tap
        // even if the listener throws.
        tripCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	AnalyticsTracker.getInstance().track("CARD_ACTION", clickData);
                itemClickListener.onItemClick();
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Needs inflate to have run, because it reads styles and the bound views; a call after the
     * bindings are cleared would hit null views. Each departure and arrival time goes to exactly
     * one of two views, chosen by which one is visible right now.
     */
    public void setTripDetails(TripDetails tripDetails) {

        TextHelper.setStyledText(styles.getStyle("dhCardTinyText"), tripDetails.getDepartureCity(), null, departingLocation);
        TextHelper.setStyledText(styles.getStyle("dhCardLargeText"), tripDetails.getDepartureCode(), null, departingLocationIATA);
        TextHelper.setStyledText(styles.getStyle("dhCardTinyText"), tripDetails.getDepartureDate(), null, departureDate);
        TextHelper.setStyledText(styles.getStyle("dhCardTinyText"), TextHelper.formatDuration(tripDetails.getDuration()), null, duration);
        TextHelper.setStyledText(styles.getStyle("dhCardHintText"), formatStops(tripDetails.getStops()), null, flightLegs);

        TextHelper.setStyledText(styles.getStyle("dhCardTinyText"), tripDetails.getArrivalCity(), null, arrivalLocation);
        TextHelper.setStyledText(styles.getStyle("dhCardLargeText"), tripDetails.getArrivalCode(), null, arrivalLocationIATA);
        TextHelper.setStyledText(styles.getStyle("dhCardTinyText"), tripDetails.getArrivalDate(), null, arrivalDate);

        TextHelper.applyStyle(styles.getStyle("dhCardTinyText"), referenceLabel);
        TextHelper.applyStyle(styles.getStyle("dhCardTinyText"), classLabel);
        TextHelper.applyStyle(styles.getStyle("dhCardTitleText"), upcomingTripText);
        // When the setting is off, cabinLayout keeps whatever visibility the layout gave it, and
        // classValue is not written.
        if (TextHelper.isEnabled(LocalizedStrings.getSetting("displayCabinClassTripCard"))) {
            cabinLayout.setVisibility(View.VISIBLE);
            String cabin = "";
            // getCabinClasses is read as a JSON array, and only its first element's cabinClass is
            // used. For example, [{"cabinClass":"Economy"}] gives Economy, [] gives null, and a
            // parse failure leaves the empty string. Both null and empty then turn into "-".
            try {
                String classes = tripDetails.getCabinClasses();
                JSONArray jArray = new JSONArray(classes);
                if (jArray.length() > 0)
                    cabin = jArray.getJSONObject(0).optString("cabinClass");
                else
                    cabin = null;
            } catch (Exception e) { }

            if (TextUtils.isEmpty(cabin))
                cabin = "-";
           
            TextHelper.setStyledText(styles.getStyle("dhCardSmallText"), cabin, null, classValue);

        }

        String reference = tripDetails.getReference();

        // A missing reference shows as "-", the same placeholder used for the cabin class.
        if (TextUtils.isEmpty(reference))
            reference = "-";
        TextHelper.setStyledText(styles.getStyle("dhCardSmallText"), reference, null, referenceValue);

        // The format appends a colon to each localized label, so a label Class is shown as Class:.
        classLabel.setText(String.format("%s:", LocalizedStrings.getString("tx_merci_ts_tripdetailspage_Class")));
        referenceLabel.setText(String.format("%s:", LocalizedStrings.getString("tx_merciapps_refrnce")));
        upcomingTripText.setText(LocalizedStrings.getString("tx_merci_upcmingtrip"));

        /* To set icon with fix color in a dynamic way */
        Drawable checkinImageDraw = DrawableUtils.tint(TextHelper.getDrawableByName("img_trip_time_info", context), ContextCompat.getColor(context, R.color.dhCardMsgNormal));
        // Only the icon is set here; departingInTime gets its text from setDepartingInTime.
        departingInTime.setCompoundDrawablesRelativeWithIntrinsicBounds(checkinImageDraw, null, null, null);

        // The choice depends on the visibility the status view has when this runs; the view not
        // chosen keeps its earlier text.
        if (statusDepartingTime.getVisibility() == View.VISIBLE) {
            TextHelper.setStyledText(styles.getStyle("dhCardMediumText"), tripDetails.getDepartureTime(), null, statusDepartingTime);
        } else {
            TextHelper.setStyledText(styles.getStyle("dhCardMediumText"), tripDetails.getDepartureTime(), null, departingTime);
        }

        if (statusArrivalTime.getVisibility() == View.VISIBLE) {
            TextHelper.setStyledText(styles.getStyle("dhCardMediumText"), tripDetails.getArrivalTime(), null, statusArrivalTime);
        } else {
            TextHelper.setStyledText(styles.getStyle("dhCardMediumText"), tripDetails.getArrivalTime(), null, arrivalTime);
        }

        // Both status views get the title style after the text is set, whether or not they are
        // visible.
        TextHelper.applyStyle(styles.getStyle("dhCardTitleText"), statusArrivalTime);
        TextHelper.applyStyle(styles.getStyle("dhCardTitleText"), statusDepartingTime);


        // The countdown can also hide the check-in and boarding-pass buttons, so it runs last.
        if (CheckinHelper.shouldShowCountdown(tripDetails)) {
            showCheckinCountdown(tripDetails);
        }

    }


    /**
     * The departure timestamp is read as milliseconds since the epoch. If departure is not after
     * now, or getTimeLeft returns empty, no view is changed. Otherwise the localized countdown
     * template is filled with the one time-left value, the check-in row is shown, and the button
     * layout is hidden.
     */
    private void showCheckinCountdown(TripDetails tripDetails) {
        String checkInCountDownMsg = "";
        long departureTimeLong = tripDetails.getDepartureTimestamp();
        Date nowDate = new Date();
        Date outboundDate = new Date(departureTimeLong);

        if (outboundDate.after(nowDate))
            checkInCountDownMsg = TextHelper.getTimeLeft(outboundDate, nowDate);

        if (!TextUtils.isEmpty(checkInCountDownMsg)) {

            Drawable checkinImageDraw = DrawableUtils.tint(TextHelper.getDrawableByName("img_sidemenu_checkin", context), ContextCompat.getColor(context, R.color.dhCardNotificationText));
            checkinText.setCompoundDrawablesRelativeWithIntrinsicBounds(checkinImageDraw, null, null, null);

            String countDownText = TextHelper.getFormatter().formatMessage(LocalizedStrings.getString("tx_merci_check_in_countdown"), Collections.singletonList(checkInCountDownMsg));
            TextHelper.setStyledText(styles.getStyle("dhCardNotificationText"), countDownText, null, checkinText);
            
            checkinLayout.setVisibility(View.VISIBLE);
            checkinAndBoardingPassLayout.setVisibility(View.GONE);
        }
    }

    /**
     * stops must not be null, because equalsIgnoreCase is called on it. For example, "0" maps to
     * the direct label, "1" gives "1 " plus the singular stop label, and "2" gives "2 " plus the
     * plural label.
     */
    private String formatStops(String stops) {
        if (stops.equalsIgnoreCase("0")) {
            return LocalizedStrings.getString("tx_merci_text_booking_avail_direct");
        } else if (stops.equalsIgnoreCase("1")) {
            return stops + " " + LocalizedStrings.getString("tx_merci_text_booking_shopdep_stop");
        } else {
            return stops + " " + LocalizedStrings.getString("tx_merciapps_lbl_stops");
        }
    }

    /**
     * Besides returning text, this hides departingInTime when getTimeLeft returns empty, and
     * nothing here makes that view visible again.
     */
    protected String formatDepartingIn(long departTime) {

        String departTimeText = TextHelper.getTimeLeft(new Date(departTime), new Date());

        if (TextUtils.isEmpty(departTimeText)) {
            departingInTime.setVisibility(View.GONE);
            return "";
        }

        // Any text containing "d" counts as days. "1d" picks the singular template with argument
        // 1, and "3d" picks the plural one with 3, because replaceAll removes every d. Text
        // without "d" gets the hours-and-minutes prefix.
        if (departTimeText.contains("d")) {
            String text;
            if (departTimeText.equalsIgnoreCase("1d")) {
                text = TextHelper.getFormatter().formatMessage(LocalizedStrings.getString("tx_merci_dprtng_day"), Collections.singletonList(departTimeText.replaceAll("d", "")));

            } else {
                text = TextHelper.getFormatter().formatMessage(LocalizedStrings.getString("tx_merci_dprtng_days"), Collections.singletonList(departTimeText.replaceAll("d", "")));

            }
            return text;
        } else {
            return String.format("%s %s", LocalizedStrings.getString("tx_merci_dptng_hmin"), departTimeText);
        }

    }

    @Override
    public CardData getData() {
        return data;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        return priority;
    }

	/**
	 * index is 0-based and position is 1-based: index 0 gives position 1. This mutates and returns
	 * the single shared cardInfo, not a copy. clickData takes the same position.
	 */
	@Override
	public JSONObject getAnalyticsData(int index) {
		position=index+1;
		AnalyticsData.setPosition(cardInfo, position);
		AnalyticsData.setPosition(clickData, position);
		return cardInfo;
	}
    
    /**
     * departTime is milliseconds since the epoch; an empty result is still written through
     * setStyledText, with the view already hidden by formatDepartingIn.
     */
    public void setDepartingInTime(long departTime) {
    	   String departTimeText = formatDepartingIn(departTime);
           TextHelper.setStyledText(styles.getStyle("dhCardMsgNormal"), departTimeText, null, departingInTime);

    }

    /**
     * Fired with no arguments, so receivers have to already know which trip this card shows.
     */
    public interface ItemClickListener {
        void onItemClick();
    }
}
