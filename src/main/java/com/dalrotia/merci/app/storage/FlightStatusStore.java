package com.dalrotia.merci.app.storage;

import com.dalrotia.merci.app.flightStatus.model.FlightStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the flight status responses of this run under their request keys, and reads a response's
 * "flightStatus" list into FlightStatus objects.
 */
public final class FlightStatusStore {
    private static final FlightStatusStore INSTANCE = new FlightStatusStore();

    private final Map<String, String> responses = new HashMap<>();

    private FlightStatusStore() {
    }

    public static FlightStatusStore getInstance() {
        return INSTANCE;
    }

    public synchronized void putFlightStatusJson(String key, String json) {
        responses.put(key, json);
    }

    /** The response kept under the key, or null. */
    public synchronized String getFlightStatusJson(String key) {
        return responses.get(key);
    }

    /** The statuses in the JSON, or null when it is missing or no status response. */
    public ArrayList<FlightStatus> parseFlightStatus(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray entries = new JSONObject(json).getJSONArray("flightStatus");
            ArrayList<FlightStatus> statuses = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                statuses.add(new FlightStatus(new FlightStatus.FlightInfo(entry.optString("flightKey")),
                        entry.optString("status"), entry.optString("departureTime"),
                        entry.optString("arrivalTime"), entry.optString("terminal"),
                        entry.optString("gate")));
            }
            return statuses;
        } catch (JSONException e) {
            return null;
        }
    }
}
