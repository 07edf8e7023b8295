package com.dalrotia.merci.app.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A fare deal: its route, its fare and the last day it can be booked (yyyy-MM-dd in the data).
 */
public class CardDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String origin;
    private final String destination;
    private final String fare;
    private final Date expiryDate;

    private CardDetails(String origin, String destination, String fare, Date expiryDate) {
        this.origin = origin;
        this.destination = destination;
        this.fare = fare;
        this.expiryDate = expiryDate;
    }

    /** The deal a JSON object describes; a missing or unreadable expiry date gives null. */
    public static CardDetails fromJson(JSONObject json) {
        Date expiry = null;
        String date = json.optString("expiryDate");
        if (!date.isEmpty()) {
            try {
                expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            } catch (ParseException e) {
                expiry = null;
            }
        }
        return new CardDetails(json.optString("origin"), json.optString("destination"),
                json.optString("fare"), expiry);
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    /** The deal as one line: route and fare. */
    @Override
    public String toString() {
        return origin + " - " + destination + " " + fare;
    }
}
