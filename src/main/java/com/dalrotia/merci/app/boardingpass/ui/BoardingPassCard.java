/*
 * Builds a two-sided boarding pass view for one passenger. The front shows route, times, flight,
 * cabin and tier, seat, gate, terminal and a QR image; the back shows booking reference, e-ticket,
 * frequent flyer number and optional extra text. The constructor inflates nothing: setPaxId stores
 * the record and then inflates the layout, binds the annotated views, fills both sides and loads
 * the images, in that order. The info icon flips to the back and the close icon flips to the
 * front, each with its own pair of animator sets. Text styles come from a ResourceKeys instance,
 * labels from LocalizedStrings and switches from TextHelper config values.
 */
package com.dalrotia.merci.app.boardingpass.ui;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.c.d.c.c_2;
import com.a.a.g.e;
import com.dalrotia.merci.app.boardingpass.model.FlightID;
import com.dalrotia.merci.app.boardingpass.model.PaxID;
import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.images.ImageUrlResolver;
import com.dalrotia.merci.app.utilities.PaxFormatter;
import com.dalrotia.merci.app.utilities.ResourceKeys;
import com.dalrotia.merci.app.utilities.TextHelper;
import com.mea.app.R;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import logging.AppLogger;

/**
 * A LinearLayout that holds both sides of the pass; its annotated views are only usable after
 * setPaxId has run the bind step.
 */
public class BoardingPassCard extends LinearLayout {

    /**
     * Kept for inflation, animator loading, resource lookups and config reads, all of which happen
     * after construction.
     */
    Context context;
    /**
     * Passenger record every populate and load step reads; it is set only through setPaxId.
     */
    PaxID paxId;
    @BindView(R.id.departingLocation)
    TextView departingLocation;
    @BindView(R.id.date_boarding_detail)
    TextView date_boarding_detail;
    @BindView(R.id.departingLocationIATA)
    TextView departingLocationIATA;
    @BindView(R.id.arrivalLocation)
    TextView arrivalLocation;
    @BindView(R.id.arrivalLocationIATA)
    TextView arrivalLocationIATA;
    @BindView(R.id.flightLabel)
    TextView flightLabel;
    @BindView(R.id.flightValue)
    TextView flightValue;
    @BindView(R.id.boardingLabel)
    TextView boardingLabel;
    @BindView(R.id.boardingValue)
    TextView boardingValue;
    @BindView(R.id.departureLabel)
    TextView departureLabel;
    @BindView(R.id.departureValue)
    TextView departureValue;
    @BindView(R.id.operatedByAirline)
    TextView operatedByAirline;
    @BindView(R.id.passengerName)
    TextView passengerName;
    @BindView(R.id.cabinClassAndLoyaltyTier)
    TextView cabinClassAndLoyaltyTier;
    @BindView(R.id.baggageDropOff)
    TextView baggageDropOff;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.allianceLogo)
    ImageView allianceLogo;
    @BindView(R.id.sequenceNumber)
    TextView sequenceNumber;
    @BindView(R.id.terminalLabel)
    TextView terminalLabel;
    @BindView(R.id.terminal)
    TextView terminal;
    @BindView(R.id.seatLabel)
    TextView seatLabel;
    @BindView(R.id.seat)
    TextView seat;
    @BindView(R.id.gateLabel)
    TextView gateLabel;
    @BindView(R.id.gate)
    TextView gate;
    @BindView(R.id.infoIcon)
    ImageView infoIcon;
    @BindView(R.id.destinationImage)
    ImageView destinationImage;

    @BindView(R.id.close_icon)
    ImageView close_icon;
    @BindView(R.id.srcBackView)
    TextView srcBackView;
    @BindView(R.id.arrowView)
    ImageView arrowView;
    @BindView(R.id.destBackView)
    TextView destBackView;

    @BindView(R.id.dateBackView)
    TextView dateBackView;
    @BindView(R.id.bookingReferenceLabelBack)
    TextView bookingReferenceLabelBack;
    @BindView(R.id.bookingReferenceValueBack)
    TextView bookingReferenceValueBack;
    @BindView(R.id.eTicketLabelBack)
    TextView eTicketLabelBack;
    @BindView(R.id.eTicketValueBack)
    TextView eTicketValueBack;
    @BindView(R.id.frequentFlyerLabelBack)
    TextView frequentFlyerLabelBack;
    @BindView(R.id.frequentFlyerValueBack)
    TextView frequentFlyerValueBack;
    @BindView(R.id.additionalTextLabelBack)
    TextView additionalTextLabelBack;
    @BindView(R.id.additionalTextValueBack)
    TextView additionalTextValueBack;
    @BindView(R.id.additionalTextValueBackDivider)
    View additionalTextValueBackDivider;

    @BindView(R.id.shareCard)
    CardView shareCard;
    @BindView(R.id.shareButton)
    Button shareButton;

    @BindView(R.id.cardContent)
    LinearLayout cardContent;
    @BindView(R.id.cardBackContent)
    LinearLayout cardBackContent;

    /**
     * Side containers looked up directly by id rather than through binding; the flip listeners and
     * camera-distance setup use them as animation targets.
     */
    View cardBack;
    View cardFront;

    /**
     * Out/in animate the close step and flip/flipReverse the open step; each is loaded once per
     * inflate and retargeted on every click.
     */
    private AnimatorSet outAnimation;
    private AnimatorSet inAnimation;
    private AnimatorSet flipAnimation;
    private AnimatorSet flipReverseAnimation;
    /**
     * Created fresh on each inflate and used by every setStyledText call to look up named styles
     * such as "stackCardHeading4".
     */
    ResourceKeys resourceKeys;


    /**
     * Leaves the card empty; callers must follow with setPaxId before the card shows any data.
     */
    public BoardingPassCard(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * The record must be stored before inflating, because every step that inflate runs after
     * binding reads paxId.
     */
    public void setPaxId(PaxID paxId) {
        this.paxId = paxId;
        inflate(context);
    }

    /**
     * The step order matters: views must exist before they are found and bound, fields must be
     * bound before they are filled, and the animators must be loaded before the listeners that
     * start them are added.
     */
    private void inflate(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resourceKeys = new ResourceKeys();
        // With attachToRoot true the inflater adds the layout under this card and returns the card
        // itself, so the lookups and binding below search this card's own tree.
        View inflatedView = inflater.inflate(R.layout.boarding_pass, this, true);
        findCardViews();

        // ButterKnife builds BoardingPassCard_ViewBinding here, filling every @BindView field; any
        // missing id fails at this point.
        ButterKnife.bind(this, inflatedView);
        populateFields();
        setCameraDistances();
        loadAnimators();
        setFlipListeners();
        loadQrCode();
        loadAllianceLogo();
        loadDestinationImage();
    }

    /**
     * getIdentifier returns 0 when no drawable of that name is bundled; in that case the logo view
     * keeps whatever visibility the layout gives it.
     */
    private void loadAllianceLogo() {
        int logoId = getResources().getIdentifier("img_airline_alliance", "drawable", context.getPackageName());
        if (logoId != 0) {
            allianceLogo.setImageResource(logoId);
            allianceLogo.setVisibility(VISIBLE);
        }
    }

    private void findCardViews() {
        cardBack = this.findViewById(R.id.card_back);
        cardFront = this.findViewById(R.id.card_front);
    }

    /**
     * The boarding pass string is Base64-decoded to raw image bytes, then decoded to a bitmap; if
     * BitmapFactory cannot decode the bytes it yields null, which clears the image.
     */
    private void loadQrCode() {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(paxId.getBoardingPass().getBytes(), Base64.DEFAULT)));
            qrCode.setImageBitmap(bitmap);
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
    }

    /**
     * A large camera distance keeps the 3D rotation from distorting too much during a flip.
     */
    private void setCameraDistances() {
        int distance = 8000;
        // Scaled by screen density so the effect matches across devices: at density 2.0 the
        // distance is 8000 × 2.0 = 16000 pixels.
        float scale = getResources().getDisplayMetrics().density * distance;

        cardBack.setCameraDistance(scale);
        cardFront.setCameraDistance(scale);
    }

    private void loadAnimators() {
        outAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.out_animation);
        inAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.in_animation);
        flipReverseAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_animation_reverse);
        flipAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.flip_animation);
    }

    /**
     * Both listeners toggle clickability so that, after each flip, only the control on the visible
     * side responds.
     */
    private void setFlipListeners() {

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back is made visible before it rotates in; the close path does not hide it
                // again, so it relies on the out animation to take it from view.
                cardBack.setVisibility(VISIBLE);
                flipReverseAnimation.setTarget(cardFront);
                flipAnimation.setTarget(cardBack);
                flipReverseAnimation.start();
                flipAnimation.start();
                close_icon.setClickable(true);
                infoIcon.setClickable(false);
            }
        });

        close_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                outAnimation.setTarget(cardBack);
                inAnimation.setTarget(cardFront);
                outAnimation.start();
                inAnimation.start();
                close_icon.setClickable(false);
                infoIcon.setClickable(true);

            }
        });
    }

    /**
     * Skips all text binding when no record is set. The two date calls share one source pattern
     * and differ only in the output pattern, one giving the clock time and one the day-and-date
     * text that both sides reuse.
     */
    private void populateFields() {
        if (paxId != null) {
            String boardingTime = PaxFormatter.getBoardingTime(paxId);
            String departureTime = PaxFormatter.formatDepartureDate(paxId, "ddMMMyyyy HHmm", "HH:mm", Locale.ENGLISH);
            String dateText = PaxFormatter.formatDepartureDate(paxId, "ddMMMyyyy HHmm", "EEE, dd MMM", Locale.ENGLISH);
            // Used as the fallback text passed with each field value to TextHelper.textOrDefault.
            String hyphen = getResources().getString(R.string.hyphen);

            bindFrontFields(boardingTime, departureTime, dateText, hyphen);
            bindBackFields(dateText, hyphen);
        }
    }


    /**
     * Fills the back side: the route codes and date, then booking reference, e-ticket and frequent
     * flyer label/value pairs, then the optional additional text and the share button label.
     */
    private void bindBackFields(String dateText, String hyphen) {
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading2"), TextHelper.textOrDefault(paxId.getSource(), hyphen, paxId.getSource()), null, srcBackView);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading2"), TextHelper.textOrDefault(paxId.getDestination(), hyphen, paxId.getDestination()), null, destBackView);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading3"), dateText, null, dateBackView);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merciapps_lbl_booking_ref"), null, bookingReferenceLabelBack);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent3"), TextHelper.textOrDefault(paxId.getPNR(), hyphen, paxId.getPNR()), null, bookingReferenceValueBack);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merci_text_eticket"), null, eTicketLabelBack);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent3"), TextHelper.textOrDefault(paxId.getEticket(), hyphen, paxId.getEticket()), null, eTicketValueBack);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merciapps_lbl_frequent_flyer"), null, frequentFlyerLabelBack);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent3"), TextHelper.textOrDefault(paxId.getFrequentFlyerNumber(), hyphen, paxId.getFrequentFlyerNumber()), null, frequentFlyerValueBack);
        // The additional-text label, value and divider become visible only when the record has
        // that text; otherwise they keep the layout's visibility.
        if (paxId.getAdditionalTextString() != null) {
            TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merciapps_bp_additional_text"), null, additionalTextLabelBack);
            additionalTextLabelBack.setVisibility(VISIBLE);
            TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent3"), TextHelper.textOrDefault(paxId.getAdditionalTextString(), hyphen, paxId.getAdditionalTextString()), null, additionalTextValueBack);
            additionalTextValueBack.setVisibility(VISIBLE);
            additionalTextValueBackDivider.setVisibility(VISIBLE);
        }
        TextHelper.setStyledText(resourceKeys.getStyle("tertiaryButtonText"), LocalizedStrings.getString("tx_merciapps_lbl_share"), null, shareButton);

    }

    /**
     * Fills the front side: the date header, flight, cities and codes, boarding and departure
     * times, operating airline, passenger name, cabin and tier, baggage drop-off, terminal, gate,
     * seat and sequence number.
     */
    private void bindFrontFields(String boardingTime, String departureTime, String dateText, String hyphen) {
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeaderText"), dateText, null, date_boarding_detail);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merciapps_flight"), null, flightLabel);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent3"), TextHelper.textOrDefault(paxId.getFlight(), hyphen, paxId.getFlight()), null, flightValue);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading5"), TextHelper.textOrDefault(paxId.getSourceCity(), hyphen, paxId.getSourceCity()), null, departingLocation);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading1"), TextHelper.textOrDefault(paxId.getSource(), hyphen, paxId.getSource()), null, departingLocationIATA);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading5"), TextHelper.textOrDefault(paxId.getDestinationCity(), hyphen, paxId.getDestinationCity()), null, arrivalLocation);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading1"), TextHelper.textOrDefault(paxId.getDestination(), hyphen, paxId.getDestination()), null, arrivalLocationIATA);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merciapps_boarding"), null, boardingLabel);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent3"), boardingTime, null, boardingValue);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merci_new_departure"), null, departureLabel);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent3"), departureTime, null, departureValue);

        // The operated-by line is hidden when the operating carrier code matches the configured
        // AIRLINE_CODE ignoring case (for example "xy" against "XY"); any other code shows the
        // localized "operated by" prefix, a space and the operating airline name.
        if (paxId.getOperatedAirlineCode().toLowerCase().equalsIgnoreCase(TextHelper.getInstance().getConfigValue(context, "AIRLINE_CODE").toLowerCase())) {
            operatedByAirline.setVisibility(GONE);
        } else {
            operatedByAirline.setVisibility(VISIBLE);
            TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent4"), LocalizedStrings.getString("tx_merci_text_operatedby") + " " +
                    TextHelper.textOrDefault(paxId.getOperatedBy(), hyphen, paxId.getOperatedBy()), null, operatedByAirline);
        }

        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent2"), TextHelper.textOrDefault(paxId.getFirstName() + " " + paxId.getLastName(), hyphen, paxId.getFirstName() + " " + paxId.getLastName()), null, passengerName);
        updateCabinClassAndTier();

        // The row is shown only when the localized label is non-empty after trimming; its text is
        // the label, a space and the drop-off info from PaxFormatter.
        String label = TextHelper.getLocalizedString("tx_merciapps_baggage_drop_off", context).trim();
        if(!TextUtils.isEmpty(label)) {
            TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent4"),
                    String.format("%s %s", label, PaxFormatter.getBaggageDropOffInfo(paxId)),
                    null,baggageDropOff);
            baggageDropOff.setVisibility(VISIBLE);
        }
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merci_text_terminal"), null, terminalLabel);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent2"), TextHelper.textOrDefault(paxId.getTerminal(), hyphen, paxId.getTerminal()), null, terminal);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merci_fs_gate"), null, gateLabel);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent2"), TextHelper.textOrDefault(paxId.getGate(), hyphen, paxId.getGate()), null, gate);

        TextHelper.setStyledText(resourceKeys.getStyle("stackCardHeading4"), LocalizedStrings.getString("tx_merci_text_mybook_seat"), null, seatLabel);
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent1"), TextHelper.textOrDefault(paxId.getSeat(), hyphen, paxId.getSeat()), null, seat);
        // Unlike the other fields, the sequence number uses an empty fallback instead of the
        // hyphen, and it is always prefixed by its localized label and a space.
        TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent5"), String.format("%s %s", LocalizedStrings.getString("tx_merciapps_sequence_mbp"),TextHelper.textOrDefault(paxId.getSeqNumber(), "", paxId.getSeqNumber())), null, sequenceNumber);
    }

    /**
     * Chooses the cabin/tier line in three cases. If the MC_MBP_TIER_NAME config is set and not
     * disabled, the cabin class is joined with the frequent flyer text. Otherwise, if the cabin
     * class or tier name is present, those two are joined. If neither applies, the view is hidden.
     */
    public void updateCabinClassAndTier() {
        String text = "";
        String tierName = TextHelper.getInstance().getConfigValue(context, "MC_MBP_TIER_NAME");
        if (!TextUtils.isEmpty(tierName) && !TextHelper.isDisabled(tierName)) {
            text = joinCabinAndTier(paxId.getCabinClass(), buildFrequentFlyerText(paxId));
        } else if (!TextUtils.isEmpty(paxId.getCabinClass()) || !TextUtils.isEmpty(paxId.getFrequentFlyerTierName())) { // Fallback scenario
            text = joinCabinAndTier(paxId.getCabinClass(), paxId.getFrequentFlyerTierName());
        } else { // If both cabinClass & tier are empty, hide the view
            cabinClassAndLoyaltyTier.setVisibility(GONE);
        }
        // Text is applied only when non-empty, so an empty result from the first branch leaves the
        // view's text and visibility as they were.
        if (!text.isEmpty()) {
            TextHelper.setStyledText(resourceKeys.getStyle("stackCardContent4"), text, null, cabinClassAndLoyaltyTier);
        }
    }

    /**
     * Returns whichever part is non-empty, or both joined by a bar. For example, "Economy" and
     * "Gold" give "Economy |  Gold", with two spaces after the bar; an empty cabin class returns
     * the tier value unchanged.
     */
    private String joinCabinAndTier(String cabinClass, String tierName) {
        if (TextUtils.isEmpty(cabinClass)) {
            return tierName;
        } else if (TextUtils.isEmpty(tierName)) {
            return cabinClass;
        } else {
            return cabinClass + " |  " + tierName;
        }
    }

    /**
     * Starts from the frequent flyer airline code and appends the other parts only when that code
     * is non-empty. For example, code "XY", alliance tier "G" and number "123" give "XY*G 123"; an
     * empty code gives "" whatever the other values are.
     */
    private String buildFrequentFlyerText(PaxID paxID) {
        StringBuilder frequentFlyerText = new StringBuilder(paxID.getFrequentFlyerAirlineCode());
        if (!TextUtils.isEmpty(frequentFlyerText)) {

            if (!TextUtils.isEmpty(paxID.getFrequentFlyerAllianceTierCode())) {
                frequentFlyerText.append("*");
                frequentFlyerText.append(paxID.getFrequentFlyerAllianceTierCode());
            }
            if (!TextUtils.isEmpty(paxID.getFrequentFlyerNumber())) {
                frequentFlyerText.append(" ");
                frequentFlyerText.append(paxID.getFrequentFlyerNumber());
            }
        }
        return frequentFlyerText.toString();
    }

    /**
     * Builds a FlightID from the destination codes only to ask ImageUrlResolver for an image. The
     * result is either empty (no image), the sentinel "drawableExists" (a bundled drawable), or a
     * URL.
     */
    public void loadDestinationImage() {
        FlightID flightID = new FlightID();
        flightID.setArrivalLocationIATA(paxId.getDestination());
        flightID.setArrivalCountryIATA(paxId.getDestinationCountryCode());
        flightID.setArrivalCityIATA(paxId.getDestinationCityCode());

        String imageURL = "";
        try {
            // A NullPointerException from the resolver is swallowed and leaves the URL empty, so
            // the image view keeps its layout content.
            imageURL = ImageUrlResolver.getInstance().getImageUrl(context, flightID);
        } catch (NullPointerException e) {
            // ignore
        }
        if (!TextUtils.isEmpty(imageURL)) {
            // a bundled drawable is used instead of a remote image
            if (imageURL.equals("drawableExists")) {
                // The drawable is looked up by the lowercased arrival code, for example "ABC"
                // gives "abc"; if no such drawable is found, the view is left unchanged.
                Drawable drawable = TextHelper.getDrawableByName(flightID.getArrivalLocationIATA().toLowerCase(), context);
                if (drawable != null) {
                    destinationImage.setImageDrawable(drawable);
                }
            } else {
                // Any other non-empty value is treated as a URL. It is handed, with the
                // trip_default drawable resource, to a request chain whose final call targets
                // destinationImage.
                com.a.a.c_2.b(context)
                        .a(imageURL)
                        .a(new e()
                                .e()
                                .a(R.drawable.trip_default))
                        .a(c_2.c())
                        .a(destinationImage);
            }
        }
    }
}
