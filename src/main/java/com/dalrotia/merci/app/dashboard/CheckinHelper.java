package com.dalrotia.merci.app.dashboard;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.trip.model.TripDetails;
import com.dalrotia.merci.app.utilities.TextHelper;

/**
 * Check-in rules for the trip cards.
 */
public final class CheckinHelper {
    private CheckinHelper() {
    }

    /**
     * True while check-in is open: from the "checkinWindow" setting's hours before departure
     * until departure.
     */
    public static boolean shouldShowCountdown(TripDetails tripDetails) {
        long departure = tripDetails.getDepartureTimestamp();
        long now = System.currentTimeMillis();
        long window = TextHelper.toLong(LocalizedStrings.getSetting("checkinWindow")) * 3600000L;
        return now >= departure - window && now < departure;
    }
}
