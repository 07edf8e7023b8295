/*
 * Assigns every @BindView field of BoardingPassCard from a view tree and clears those fields
 * again. ButterKnife.bind in the card constructs this class, passing the card as target and the
 * inflated tree as source. The constructor therefore has to finish before the card's populate and
 * load steps touch any of these views. unbind releases the references once and rejects a second
 * call. The card's cardFront, cardBack, animator and ResourceKeys fields are outside this class
 * and are neither set nor cleared here.
 */
package com.dalrotia.merci.app.boardingpass.ui;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mea.app.R;

/**
 * Holds the card only between construction and unbind; a null target marks that the bindings have
 * already been cleared.
 */
public class BoardingPassCard_ViewBinding implements Unbinder {
  private BoardingPassCard target;

  /**
   * Each lookup searches source by id and casts to the field's declared type. An id missing from
   * the layout, or a view of another type, makes ButterKnife throw an exception carrying the
   * quoted field description, so a layout change that drops or retypes one of these views fails
   * here, before any field is filled.
   */
  public BoardingPassCard_ViewBinding(BoardingPassCard target, View source) {
    this.target = target;

    target.departingLocation = Utils.findRequiredViewAsType(source, R.id.departingLocation, "field 'departingLocation'", TextView.class);
    target.date_boarding_detail = Utils.findRequiredViewAsType(source, R.id.date_boarding_detail, "field 'date_boarding_detail'", TextView.class);
    target.departingLocationIATA = Utils.findRequiredViewAsType(source, R.id.departingLocationIATA, "field 'departingLocationIATA'", TextView.class);
    target.arrivalLocation = Utils.findRequiredViewAsType(source, R.id.arrivalLocation, "field 'arrivalLocation'", TextView.class);
    target.arrivalLocationIATA = Utils.findRequiredViewAsType(source, R.id.arrivalLocationIATA, "field 'arrivalLocationIATA'", TextView.class);
    target.flightLabel = Utils.findRequiredViewAsType(source, R.id.flightLabel, "field 'flightLabel'", TextView.class);
    target.flightValue = Utils.findRequiredViewAsType(source, R.id.flightValue, "field 'flightValue'", TextView.class);
    target.boardingLabel = Utils.findRequiredViewAsType(source, R.id.boardingLabel, "field 'boardingLabel'", TextView.class);
    target.boardingValue = Utils.findRequiredViewAsType(source, R.id.boardingValue, "field 'boardingValue'", TextView.class);
    target.departureLabel = Utils.findRequiredViewAsType(source, R.id.departureLabel, "field 'departureLabel'", TextView.class);
    target.departureValue = Utils.findRequiredViewAsType(source, R.id.departureValue, "field 'departureValue'", TextView.class);
    target.operatedByAirline = Utils.findRequiredViewAsType(source, R.id.operatedByAirline, "field 'operatedByAirline'", TextView.class);
    target.passengerName = Utils.findRequiredViewAsType(source, R.id.passengerName, "field 'passengerName'", TextView.class);
    target.cabinClassAndLoyaltyTier = Utils.findRequiredViewAsType(source, R.id.cabinClassAndLoyaltyTier, "field 'cabinClassAndLoyaltyTier'", TextView.class);
    target.baggageDropOff = Utils.findRequiredViewAsType(source, R.id.baggageDropOff, "field 'baggageDropOff'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.allianceLogo = Utils.findRequiredViewAsType(source, R.id.allianceLogo, "field 'allianceLogo'", ImageView.class);
    target.sequenceNumber = Utils.findRequiredViewAsType(source, R.id.sequenceNumber, "field 'sequenceNumber'", TextView.class);
    target.terminalLabel = Utils.findRequiredViewAsType(source, R.id.terminalLabel, "field 'terminalLabel'", TextView.class);
    target.terminal = Utils.findRequiredViewAsType(source, R.id.terminal, "field 'terminal'", TextView.class);
    target.seatLabel = Utils.findRequiredViewAsType(source, R.id.seatLabel, "field 'seatLabel'", TextView.class);
    target.seat = Utils.findRequiredViewAsType(source, R.id.seat, "field 'seat'", TextView.class);
    target.gateLabel = Utils.findRequiredViewAsType(source, R.id.gateLabel, "field 'gateLabel'", TextView.class);
    target.gate = Utils.findRequiredViewAsType(source, R.id.gate, "field 'gate'", TextView.class);
    target.infoIcon = Utils.findRequiredViewAsType(source, R.id.infoIcon, "field 'infoIcon'", ImageView.class);
    target.destinationImage = Utils.findRequiredViewAsType(source, R.id.destinationImage, "field 'destinationImage'", ImageView.class);
    target.close_icon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'close_icon'", ImageView.class);
    target.srcBackView = Utils.findRequiredViewAsType(source, R.id.srcBackView, "field 'srcBackView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrowView, "field 'arrowView'", ImageView.class);
    target.destBackView = Utils.findRequiredViewAsType(source, R.id.destBackView, "field 'destBackView'", TextView.class);
    target.dateBackView = Utils.findRequiredViewAsType(source, R.id.dateBackView, "field 'dateBackView'", TextView.class);
    target.bookingReferenceLabelBack = Utils.findRequiredViewAsType(source, R.id.bookingReferenceLabelBack, "field 'bookingReferenceLabelBack'", TextView.class);
    target.bookingReferenceValueBack = Utils.findRequiredViewAsType(source, R.id.bookingReferenceValueBack, "field 'bookingReferenceValueBack'", TextView.class);
    target.eTicketLabelBack = Utils.findRequiredViewAsType(source, R.id.eTicketLabelBack, "field 'eTicketLabelBack'", TextView.class);
    target.eTicketValueBack = Utils.findRequiredViewAsType(source, R.id.eTicketValueBack, "field 'eTicketValueBack'", TextView.class);
    target.frequentFlyerLabelBack = Utils.findRequiredViewAsType(source, R.id.frequentFlyerLabelBack, "field 'frequentFlyerLabelBack'", TextView.class);
    target.frequentFlyerValueBack = Utils.findRequiredViewAsType(source, R.id.frequentFlyerValueBack, "field 'frequentFlyerValueBack'", TextView.class);
    target.additionalTextLabelBack = Utils.findRequiredViewAsType(source, R.id.additionalTextLabelBack, "field 'additionalTextLabelBack'", TextView.class);
    target.additionalTextValueBack = Utils.findRequiredViewAsType(source, R.id.additionalTextValueBack, "field 'additionalTextValueBack'", TextView.class);
    // The divider field is a plain View, so it uses the non-casting lookup; its id is still
    // required.
    target.additionalTextValueBackDivider = Utils.findRequiredView(source, R.id.additionalTextValueBackDivider, "field 'additionalTextValueBackDivider'");
    // The share card and the two content containers are bound but are not read by the card's own
    // methods.
    target.shareCard = Utils.findRequiredViewAsType(source, R.id.shareCard, "field 'shareCard'", CardView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", Button.class);
    target.cardContent = Utils.findRequiredViewAsType(source, R.id.cardContent, "field 'cardContent'", LinearLayout.class);
    target.cardBackContent = Utils.findRequiredViewAsType(source, R.id.cardBackContent, "field 'cardBackContent'", LinearLayout.class);
  }

  /**
   * Unbinder contract: releases all view references so the card no longer holds on to the inflated
   * tree.
   */
  @Override
  public void unbind() {
    BoardingPassCard target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a later call reaches the check above
    // and fails even if this call stopped partway.
    this.target = null;

    // Every field set by the constructor is nulled here. A field added to the constructor must
    // also be added to this list, or its view reference stays on the card after unbind.
    target.departingLocation = null;
    target.date_boarding_detail = null;
    target.departingLocationIATA = null;
    target.arrivalLocation = null;
    target.arrivalLocationIATA = null;
    target.flightLabel = null;
    target.flightValue = null;
    target.boardingLabel = null;
    target.boardingValue = null;
    target.departureLabel = null;
    target.departureValue = null;
    target.operatedByAirline = null;
    target.passengerName = null;
    target.cabinClassAndLoyaltyTier = null;
    target.baggageDropOff = null;
    target.qrCode = null;
    target.allianceLogo = null;
    target.sequenceNumber = null;
    target.terminalLabel = null;
    target.terminal = null;
    target.seatLabel = null;
    target.seat = null;
    target.gateLabel = null;
    target.gate = null;
    target.infoIcon = null;
    // After unbind the card's listeners and populate methods would hit null views if called, so
    // callers must not reuse the card once its bindings are cleared.
    target.destinationImage = null;
    target.close_icon = null;
    target.srcBackView = null;
    target.arrowView = null;
    target.destBackView = null;
    target.dateBackView = null;
    target.bookingReferenceLabelBack = null;
    target.bookingReferenceValueBack = null;
    target.eTicketLabelBack = null;
    target.eTicketValueBack = null;
    target.frequentFlyerLabelBack = null;
    target.frequentFlyerValueBack = null;
    target.additionalTextLabelBack = null;
    target.additionalTextValueBack = null;
    target.additionalTextValueBackDivider = null;
    target.shareCard = null;
    target.shareButton = null;
    target.cardContent = null;
    target.cardBackContent = null;
  }
}
