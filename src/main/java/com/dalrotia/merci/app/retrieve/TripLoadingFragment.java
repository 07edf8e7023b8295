/*
 * The request goes out in onCreate, before any view exists. It is built by
 * TripRetrieveHelper.toRequest from the map stored under "PARAMS", and the same map is listed in
 * the view. The fragment is its own network listener. On either answer, if still attached, it pops
 * the back stack. On success it reads bookingRef, lastName and refType from the JSON string under
 * "JSON_PARAM" and hands them, with the parsed response, to TripRetrieveHelper.openTrip. On error
 * it shows the error text as a long toast.
 */
package com.dalrotia.merci.app.retrieve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalrotia.merci.app.utilities.TripRetrieveHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import logging.AppLogger;

import network.NetworkListener;
import network.NetworkManager;

/**
 * The trip loading screen: the loading message (LOADING_MSG) over the trip retrieve request it
 * was handed (PARAMS), one "name: value" line each. It sends the request, and on the answer leaves
 * for the retrieved trip (or the error's detail), or shows the failure.
 */
public class TripLoadingFragment extends Fragment implements NetworkListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs each time a fragment instance is created, so a recreated fragment sends the
        // request again.
        NetworkManager.Companion.sendRequest(TripRetrieveHelper.toRequest(params()), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(requireContext());
        message.setText(requireArguments().getString("LOADING_MSG"));
        layout.addView(message);
        // TreeMap sorts the lines by parameter name, whatever order the stored map iterates in.
        for (Map.Entry<String, Object> param : new TreeMap<>(params()).entrySet()) {
            TextView line = new TextView(requireContext());
            line.setText(param.getKey() + ": " + param.getValue());
            layout.addView(line);
        }
        return layout;
    }

    @Override
    public void onSuccess(String reqTag, String data, Map<NetworkManager.RequestKey, ?> originalRequest) {
        // The answer can arrive after the fragment was removed, when requireActivity would throw.
        // In that case the answer is dropped.
        if (isAdded()) {
            AppCompatActivity activity = (AppCompatActivity) requireActivity();
            // Pops the top back stack entry before the trip opens.
            activity.getSupportFragmentManager().popBackStack();
            try {
                // JSON_PARAM must be a JSON string holding bookingRef, lastName and refType. A
                // missing key or unreadable string is only logged, so the screen is popped and no
                // trip opens.
                JSONObject body = new JSONObject((String) params().get("JSON_PARAM"));
                TripRetrieveHelper.openTrip(body.getString("bookingRef"), body.getString("lastName"),
                        TripRetrieveHelper.parseResponse(data, activity), activity, activity, body.getString("refType"));
            } catch (JSONException e) {
                AppLogger.debug(e);
            }
        }
    }

    @Override
    public void onError(String reqTag, String error, Map<NetworkManager.RequestKey, ?> originalRequest) {
        if (isAdded()) {
            requireActivity().getSupportFragmentManager().popBackStack();
            Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> params() {
        // The cast is unchecked: PARAMS must hold a Map with String keys. requireArguments throws
        // if no arguments were set.
        return (Map<String, Object>) requireArguments().getSerializable("PARAMS");
    }
}
