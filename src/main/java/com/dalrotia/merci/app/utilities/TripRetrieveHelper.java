package com.dalrotia.merci.app.utilities;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotia.merci.app.home.model.CardClickListener;
import com.dalrotia.merci.app.service.TripService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import eventbus.EventBus;
import navigation.NavigationEvent;
import network.NetworkManager;

/**
 * Retrieval of a trip by its booking: the retrieve request, the reading of its answer into the
 * stored trips, and the opening of the trip.
 */
public final class TripRetrieveHelper {

    private TripRetrieveHelper() {
    }

    /**
     * Sends the trip retrieve request for the booking; the listener gets the answer with the tag
     * DX_TRIP_RETRIEVE_REQ. The retrieval type is sent with the request.
     */
    public static void retrieveTrip(String bookingRef, String lastName, Context context, CardClickListener listener,
                                    AppCompatActivity activity, String retrievalType, String refType) {
        Map<String, Object> params = TripService.getInstance().buildRetrieveParams(bookingRef, lastName,
                null, null, refType, context, false);
        Map<NetworkManager.RequestKey, Object> request = toRequest(params);
        try {
            JSONObject body = new JSONObject((String) params.get("JSON_PARAM"));
            body.put("retrievalType", retrievalType);
            request.put(NetworkManager.RequestKey.JSON_PARAM, body.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        NetworkManager.Companion.sendRequest(request, new ServiceListener(listener));
    }

    /** The retrieve request's params (buildRetrieveParams) keyed for NetworkManager. */
    public static Map<NetworkManager.RequestKey, Object> toRequest(Map<String, Object> params) {
        Map<NetworkManager.RequestKey, Object> request = new HashMap<>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            request.put(NetworkManager.RequestKey.valueOf(param.getKey()), param.getValue());
        }
        return request;
    }

    /**
     * Reads a retrieve answer: returns its first error, or stores the retrieved trip ("trip")
     * in place of the stored trip of the same booking and returns null.
     */
    public static JSONObject parseResponse(String payload, Context context) throws JSONException {
        JSONObject response = new JSONObject(payload);
        JSONArray errors = response.optJSONArray("errors");
        if (errors != null && errors.length() > 0) {
            return errors.getJSONObject(0);
        }
        TripService.getInstance().storeTrip(context, response.getJSONObject("trip"));
        return null;
    }

    /**
     * Opens the trip of the booking (TRIP_DETAILS, posted for the navigator with BOOKINGREF,
     * LASTNAME and REF_TYPE), or shows the error's detail when the retrieval failed.
     */
    public static void openTrip(String bookingRef, String lastName, JSONObject error, Context context,
                                AppCompatActivity activity, String refType) {
        if (error != null) {
            Toast.makeText(context, error.optString("detail"), Toast.LENGTH_LONG).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("BOOKINGREF", bookingRef);
        bundle.putString("LASTNAME", lastName);
        bundle.putString("REF_TYPE", refType);
        EventBus.get().post(new NavigationEvent("HOME", "TRIP_DETAILS",
                new WeakReference<AppCompatActivity>(activity), bundle));
    }
}
