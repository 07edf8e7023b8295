/*
 * Does the view binding for UpcomingTripCard, the class ButterKnife.bind uses for it. The
 * constructor finds each view by id in the source view, casts it to its field type, and stores it
 * in the matching field of the card. findRequiredViewAsType fails with an exception naming the
 * field if a view is missing or has the wrong type, so the layout must contain all thirty ids.
 * unbind nulls every one of those fields again and may be called only once.
 */
package com.dalrotia.merci.app.home.ui;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mea.app.R;

public class UpcomingTripCard_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private UpcomingTripCard target;

  /**
   * The quoted field names are used only in the error messages findRequiredViewAsType raises for a
   * missing or mistyped view.
   */
  public UpcomingTripCard_ViewBinding(UpcomingTripCard target, View source) {
    this.target = target;

    target.departingInTime = Utils.findRequiredViewAsType(source, R.id.departingInTime, "field 'departingInTime'", TextView.class);
    target.departingLocation = Utils.findRequiredViewAsType(source, R.id.departingLocation, "field 'departingLocation'", TextView.class);
    target.departingLocationIATA = Utils.findRequiredViewAsType(source, R.id.departingLocationIATA, "field 'departingLocationIATA'", TextView.class);
    target.departingTime = Utils.findRequiredViewAsType(source, R.id.departingTime, "field 'departingTime'", TextView.class);
    target.departureDate = Utils.findRequiredViewAsType(source, R.id.departureDate, "field 'departureDate'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.flightLegs = Utils.findRequiredViewAsType(source, R.id.flightLegs, "field 'flightLegs'", TextView.class);
    target.arrivalLocation = Utils.findRequiredViewAsType(source, R.id.arrivalLocation, "field 'arrivalLocation'", TextView.class);
    target.arrivalLocationIATA = Utils.findRequiredViewAsType(source, R.id.arrivalLocationIATA, "field 'arrivalLocationIATA'", TextView.class);
    target.arrivalTime = Utils.findRequiredViewAsType(source, R.id.arrivalTime, "field 'arrivalTime'", TextView.class);
    target.arrivalDate = Utils.findRequiredViewAsType(source, R.id.arrivalDate, "field 'arrivalDate'", TextView.class);
    target.referenceLabel = Utils.findRequiredViewAsType(source, R.id.referenceLabel, "field 'referenceLabel'", TextView.class);
    target.classLabel = Utils.findRequiredViewAsType(source, R.id.classLabel, "field 'classLabel'", TextView.class);
    target.classValue = Utils.findRequiredViewAsType(source, R.id.classValue, "field 'classValue'", TextView.class);
    target.cabinLayout = Utils.findRequiredViewAsType(source, R.id.cabinLayout, "field 'cabinLayout'", LinearLayout.class);
    target.referenceValue = Utils.findRequiredViewAsType(source, R.id.referenceValue, "field 'referenceValue'", TextView.class);
    target.upcomingTripText = Utils.findRequiredViewAsType(source, R.id.upcomingTripText, "field 'upcomingTripText'", TextView.class);
    target.checkinLayout = Utils.findRequiredViewAsType(source, R.id.checkinLayout, "field 'checkinLayout'", LinearLayout.class);
    target.checkinText = Utils.findRequiredViewAsType(source, R.id.checkinText, "field 'checkinText'", TextView.class);
    target.tripCard = Utils.findRequiredViewAsType(source, R.id.tripCard, "field 'tripCard'", CardView.class);
    target.tripStatus = Utils.findRequiredViewAsType(source, R.id.tripStatus, "field 'tripStatus'", TextView.class);
    // Here the layout id and the field name differ: R.id.flightNumber goes into flightNumberText.
    target.flightNumberText = Utils.findRequiredViewAsType(source, R.id.flightNumber, "field 'flightNumberText'", TextView.class);
    target.checkinAndBoardingPassLayout = Utils.findRequiredViewAsType(source, R.id.checkinAndBoardingPassLayout, "field 'checkinAndBoardingPassLayout'", RelativeLayout.class);
    target.checkinButton = Utils.findRequiredViewAsType(source, R.id.checkinButton, "field 'checkinButton'", Button.class);
    target.boardingPassButton = Utils.findRequiredViewAsType(source, R.id.boardingPassButton, "field 'boardingPassButton'", Button.class);
    target.airportInfo = Utils.findRequiredViewAsType(source, R.id.airportInfo, "field 'airportInfo'", TextView.class);
    target.terminalInfo = Utils.findRequiredViewAsType(source, R.id.terminalInfo, "field 'terminalInfo'", TextView.class);
    target.statusDepartingTime = Utils.findRequiredViewAsType(source, R.id.statusDepartingTime, "field 'statusDepartingTime'", TextView.class);
    target.statusArrivalTime = Utils.findRequiredViewAsType(source, R.id.statusArrivalTime, "field 'statusArrivalTime'", TextView.class);
    target.arrivalDay = Utils.findRequiredViewAsType(source, R.id.arrivalDay, "field 'arrivalDay'", TextView.class);
  }

  @Override
  public void unbind() {
    UpcomingTripCard target = this.target;
    // A second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    // After this, card methods such as setTripDetails and showCheckinCountdown would dereference
    // null views, so the card must not be updated once unbound.
    target.departingInTime = null;
    target.departingLocation = null;
    target.departingLocationIATA = null;
    target.departingTime = null;
    target.departureDate = null;
    target.duration = null;
    target.flightLegs = null;
    target.arrivalLocation = null;
    target.arrivalLocationIATA = null;
    target.arrivalTime = null;
    target.arrivalDate = null;
    target.referenceLabel = null;
    target.classLabel = null;
    target.classValue = null;
    target.cabinLayout = null;
    target.referenceValue = null;
    target.upcomingTripText = null;
    target.checkinLayout = null;
    target.checkinText = null;
    target.tripCard = null;
    target.tripStatus = null;
    target.flightNumberText = null;
    target.checkinAndBoardingPassLayout = null;
    target.checkinButton = null;
    target.boardingPassButton = null;
    target.airportInfo = null;
    target.terminalInfo = null;
    target.statusDepartingTime = null;
    target.statusArrivalTime = null;
    target.arrivalDay = null;
  }
}
