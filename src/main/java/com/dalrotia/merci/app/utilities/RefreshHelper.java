package com.dalrotia.merci.app.utilities;

import android.content.Context;
import android.view.View;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.home.model.CardClickListener;
import com.dalrotia.merci.app.storage.FlightStatusStore;
import com.dalrotia.merci.app.trip.model.Trip;
import com.dalrotia.merci.app.ui.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import network.NetworkListener;
import network.NetworkManager;

/**
 * The home screen's requests to the airline backend: the fare deals (DEALS_REQ), the status of a
 * flight (FLIGHT_STATUS_REQ) and the refresh of the stored trip (TRIP_REFRESH_REQ). Each outcome
 * goes to the listener on the main thread.
 */
public final class RefreshHelper {

    private RefreshHelper() {
    }

    /**
     * Shows the loading dialog and asks for the deals. The listener gets onServiceSuccess or
     * onServiceFailure with the tag DEALS_REQ; a failure is also shown on the view.
     */
    public static void loadDeals(Context context, LoadingDialog loadingDialog, final View view,
                                 final CardClickListener listener) {
        loadingDialog.showDialog();
        NetworkManager.Companion.sendRequest(request(LocalizedStrings.getSetting("dealsUrl"), "GET", null,
                "DEALS_REQ"), new ServiceListener(listener) {
            @Override
            public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ?> originalRequest) {
                super.onError(reqTag, error, originalRequest);
                ViewHelper.showMessage(view, LocalizedStrings.getString("tx_merciapps_deals_unavailable"));
            }
        });
    }

    /**
     * Asks for the status of the flight departing on the date of the calendar (read in its time
     * zone): by flight key, or by route when byFlightNumber is false. The response is kept in
     * FlightStatusStore under a key for the flight and date, which the listener gets with
     * onRequestSuccess("FLIGHT_STATUS_REQ", key, [flightKey]), or onRequestFailure(key, error,
     * [flightKey]).
     */
    public static void requestFlightStatus(Context context, final String flightKey, String departureCityCode,
                                           String arrivalCityCode, Calendar departure, boolean byFlightNumber,
                                           final CardClickListener listener) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(departure.getTimeZone());
        String date = format.format(departure.getTime());
        final String key = flightKey + "_" + date;
        final Object[] args = new Object[]{flightKey};
        JSONObject body = new JSONObject();
        try {
            body.put("departureDate", date);
            if (byFlightNumber) {
                body.put("flightKey", flightKey);
            } else {
                body.put("departureCity", departureCityCode);
                body.put("arrivalCity", arrivalCityCode);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        NetworkManager.Companion.sendRequest(request(LocalizedStrings.getSetting("flightStatusUrl"), "POST",
                body.toString(), "FLIGHT_STATUS_REQ"), new NetworkListener() {
            @Override
            public void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ?> originalRequest) {
                FlightStatusStore.getInstance().putFlightStatusJson(key, data);
                listener.onRequestSuccess(reqTag, key, args);
            }

            @Override
            public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ?> originalRequest) {
                listener.onRequestFailure(key, error, args);
            }
        });
    }

    /**
     * Asks for the current state of the trip, by booking reference and last name. The listener
     * gets the answer with the tag TRIP_REFRESH_REQ: "{}" when the backend no longer holds the
     * booking, otherwise the trip.
     */
    public static void refreshTrip(Context context, Trip trip, CardClickListener listener) {
        Map<String, String> body = new HashMap<>();
        body.put("bookingRef", trip.getBookingRef());
        body.put("lastName", trip.getLastName());
        NetworkManager.Companion.sendRequest(request(LocalizedStrings.getSetting("tripRefreshUrl"), "POST",
                new JSONObject(body).toString(), "TRIP_REFRESH_REQ"), new ServiceListener(listener));
    }

    static Map<NetworkManager.RequestKey, Object> request(String url, String method, String json, String tag) {
        Map<NetworkManager.RequestKey, Object> request = new HashMap<>();
        request.put(NetworkManager.RequestKey.URL, url);
        request.put(NetworkManager.RequestKey.METHOD, method);
        request.put(NetworkManager.RequestKey.REQ_TAG, tag);
        if (json != null) {
            request.put(NetworkManager.RequestKey.TYPE, "JSON");
            request.put(NetworkManager.RequestKey.JSON_PARAM, json);
        }
        return request;
    }
}
