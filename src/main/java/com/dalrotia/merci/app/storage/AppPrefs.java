package com.dalrotia.merci.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrotia.merci.app.model.ScheduledItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import preferences.AppPreferences;

/**
 * The app's stored values (the stored trips, the user's name, the recent search and its
 * dismissal, ...), kept in the app's one preferences holder.
 */
public class AppPrefs {
    private final SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = AppPreferences.INSTANCE.getPreferences();
    }

    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The stored value, or "" when nothing is stored under the key. */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    /** The stored trips as a JSON array, or "". */
    public String getTripData() {
        return getValue("tripData");
    }

    /** The custom card content cached under the key (see CustomCardDataFetchService), or "". */
    public String getCachedData(String cacheKey) {
        return getValue(cacheKey);
    }

    /** The ids of the custom cards of the last home rebuild. */
    public void saveCustomCardIds(Set<String> cacheKeys) {
        preferences.edit().putStringSet("customCardIds", new HashSet<>(cacheKeys)).apply();
    }

    /**
     * The cards that push notifications scheduled, stored as a JSON array of {url, expiryDate
     * (epoch ms)}; an empty list when none or unreadable.
     */
    public List<ScheduledItem> getScheduledItems() {
        List<ScheduledItem> items = new ArrayList<>();
        try {
            String scheduled = getValue("scheduledItems");
            JSONArray stored = new JSONArray(scheduled.isEmpty() ? "[]" : scheduled);
            for (int i = 0; i < stored.length(); i++) {
                JSONObject item = stored.getJSONObject(i);
                items.add(new ScheduledItem(item.getString("url"), new Date(item.getLong("expiryDate"))));
            }
        } catch (JSONException e) {
            items.clear();
        }
        return items;
    }

    /** Keeps the scheduled items whose URL is none of the given items'. */
    public void removeScheduledItems(List<ScheduledItem> removed) {
        JSONArray kept = new JSONArray();
        for (ScheduledItem item : getScheduledItems()) {
            boolean drop = false;
            for (ScheduledItem gone : removed) {
                drop |= gone.getUrl().equals(item.getUrl());
            }
            if (!drop) {
                kept.put(new JSONObject(Map.of("url", item.getUrl(), "expiryDate", item.getExpiryDate().getTime())));
            }
        }
        putValue("scheduledItems", kept.toString());
    }

    /** The location param (PARAM_BG_CHANGE_ON_LOCATION) last received, or "". */
    public String getLocationParam() {
        return getValue("locationParam");
    }

    /** The skin data (PARAM_STATIC_SKIN) last received, or "". */
    public String getSkinData() {
        return getValue("skinData");
    }

    /** When the home background image was last loaded (epoch ms), or -1. */
    public long getBackgroundTimestamp() {
        return preferences.getLong("backgroundTimestamp", -1L);
    }

    public void setBackgroundTimestamp(long timestamp) {
        preferences.edit().putLong("backgroundTimestamp", timestamp).apply();
    }

    /** The last flight status response, or "". */
    public String getFlightStatus() {
        return getValue("flightStatus");
    }

    public void saveFlightStatus(String flightStatusJson) {
        putValue("flightStatus", flightStatusJson);
    }

    public void clearFlightStatus() {
        preferences.edit().remove("flightStatus").apply();
    }
}
