package com.dalrotia.merci.app.service;

import android.content.Context;

import com.dalrotia.merci.app.storage.AppPrefs;
import com.dalrotia.merci.app.utilities.TextHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Trips: the trip retrieve request for a booking, the storing of a trip the backend sent, and the
 * home background URL that the skin data gives for a country.
 */
public final class TripService {
    private static final TripService INSTANCE = new TripService();

    private TripService() {
    }

    public static TripService getInstance() {
        return INSTANCE;
    }

    /**
     * The trip retrieve request, keyed by NetworkManager.RequestKey names (URL, METHOD, TYPE,
     * JSON_PARAM, REQ_TAG DX_TRIP_RETRIEVE_REQ, DISTIL_TOKEN_NEEDED): the booking found by the
     * reference of refType with the last name, and the route when it is given.
     */
    public Map<String, Object> buildRetrieveParams(String bookingRef, String lastName, String departureCity,
                                                   String arrivalCity, String refType, Context context,
                                                   boolean distilTokenNeeded) {
        Map<String, String> body = new HashMap<>();
        body.put("bookingRef", bookingRef);
        body.put("lastName", lastName);
        body.put("refType", refType);
        if (departureCity != null) {
            body.put("departureCity", departureCity);
        }
        if (arrivalCity != null) {
            body.put("arrivalCity", arrivalCity);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("URL", TextHelper.getConfigString("tripRetrieveUrl", context));
        params.put("METHOD", "POST");
        params.put("TYPE", "JSON");
        params.put("JSON_PARAM", new JSONObject(body).toString());
        params.put("REQ_TAG", "DX_TRIP_RETRIEVE_REQ");
        params.put("DISTIL_TOKEN_NEEDED", distilTokenNeeded);
        return params;
    }

    /** Puts the trip in the stored trips, in place of the stored trip of its booking or last. */
    public void storeTrip(Context context, JSONObject trip) throws JSONException {
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        String tripData = appPrefs.getTripData();
        JSONArray trips = new JSONArray(tripData.isEmpty() ? "[]" : tripData);
        int index = trips.length();
        for (int i = 0; i < trips.length(); i++) {
            if (trip.optString("bookingRef").equals(trips.getJSONObject(i).optString("bookingRef"))) {
                index = i;
            }
        }
        trips.put(index, trip);
        appPrefs.putValue("tripData", trips.toString());
    }

    /**
     * The skin data's background URL ("backgroundUrl", with {COUNTRY_CODE} in it) for the
     * country, or null when the skin data names none.
     */
    public String getBackgroundUrl(Context context, String skinData, String countryCode) {
        try {
            String url = new JSONObject(skinData).optString("backgroundUrl");
            return url.isEmpty() ? null : url.replace("{COUNTRY_CODE}", countryCode);
        } catch (JSONException e) {
            return null;
        }
    }
}
