package com.dalrotia.merci.app;

import com.dalrotia.merci.app.model.CardDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide state that outlives a screen: the user's country code and the times of the last
 * trip and flight status refreshes.
 */
public class AppController {
    private static final AppController instance = new AppController();

    public static String countryCode;
    public static long lastTripRefreshTime;
    public static long lastFlightStatusTime;
    public static boolean flightRefreshAllowed = true;

    private final List<CardDetails> deals = new ArrayList<>();

    public static AppController getInstance() {
        return instance;
    }

    /** Keeps the deals of a deals response ({"deals": [...]}), in place of the earlier ones. */
    public void setDealsData(String dealsJson) {
        deals.clear();
        try {
            JSONArray entries = new JSONObject(dealsJson).getJSONArray("deals");
            for (int i = 0; i < entries.length(); i++) {
                deals.add(CardDetails.fromJson(entries.getJSONObject(i)));
            }
        } catch (JSONException e) {
            deals.clear();
        }
    }

    public List<CardDetails> getDeals() {
        return deals;
    }
}
