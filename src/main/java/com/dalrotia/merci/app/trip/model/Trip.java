package com.dalrotia.merci.app.trip.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored trip, read from its JSON object: booking reference and passenger's last name, the
 * trip's route with local times and dates, its departure instant, its flights and cabin classes.
 */
public class Trip implements TripDetails {
    private final JSONObject json;

    public Trip(JSONObject json) {
        this.json = json;
    }

    public String getBookingRef() {
        return json.optString("bookingRef");
    }

    public String getLastName() {
        return json.optString("lastName");
    }

    /** The trip's flights as a JSON array string, or "" when it has none. */
    public String getFlightsJson() {
        JSONArray flights = json.optJSONArray("flights");
        return flights == null ? "" : flights.toString();
    }

    /** Sets the stop count, as "0", "1", .... */
    public void setStops(String stops) {
        try {
            json.put("stops", stops);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String getDepartureCity() {
        return json.optString("departureCity");
    }

    @Override
    public String getDepartureCode() {
        return json.optString("departureCode");
    }

    @Override
    public String getDepartureDate() {
        return json.optString("departureDate");
    }

    @Override
    public String getDepartureTime() {
        return json.optString("departureTime");
    }

    @Override
    public long getDepartureTimestamp() {
        return json.optLong("departureDateTime");
    }

    @Override
    public String getArrivalCity() {
        return json.optString("arrivalCity");
    }

    @Override
    public String getArrivalCode() {
        return json.optString("arrivalCode");
    }

    @Override
    public String getArrivalDate() {
        return json.optString("arrivalDate");
    }

    @Override
    public String getArrivalTime() {
        return json.optString("arrivalTime");
    }

    @Override
    public long getDuration() {
        return json.optLong("duration");
    }

    @Override
    public String getStops() {
        return json.optString("stops");
    }

    @Override
    public String getCabinClasses() {
        return json.optString("cabinClasses");
    }

    @Override
    public String getReference() {
        return getBookingRef();
    }
}
