package com.dalrotia.merci.app.card;

import android.content.Context;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.storage.AppPrefs;
import com.dalrotia.merci.app.utilities.EventNotifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

/**
 * The card store: the home screen's card entries, as the "homeCards" setting lists them (each
 * with its "card" kind, "priority" and card data).
 */
public class CardManager {
    private final List<JSONObject> entries;

    private CardManager(List<JSONObject> entries) {
        this.entries = entries;
    }

    public List<JSONObject> getEntries() {
        return entries;
    }

    /**
     * Holds the loaded store. Loading hands on the home's skin and background-by-location params
     * when they are set (PARAM_STATIC_SKIN, PARAM_BG_CHANGE_ON_LOCATION; kept as the last received
     * ones), then announces the new home data as DYNAMIC_HOME_DATA_UPDATED.
     */
    public static final class Holder {
        private static CardManager store;

        private Holder() {
        }

        public static void load(Context context) {
            List<JSONObject> entries = new ArrayList<>();
            try {
                JSONArray cards = new JSONArray(LocalizedStrings.getSetting("homeCards"));
                for (int i = 0; i < cards.length(); i++) {
                    entries.add(cards.getJSONObject(i));
                }
            } catch (JSONException e) {
                AppLogger.debug(e);
            }
            store = new CardManager(entries);
            publishParam(context, "staticSkin", "skinData", "PARAM_STATIC_SKIN");
            publishParam(context, "bgChangeOnLocation", "locationParam", "PARAM_BG_CHANGE_ON_LOCATION");
            EventNotifier.publish("DYNAMIC_HOME_DATA_UPDATED", new byte[0]);
        }

        private static void publishParam(Context context, String setting, String storedKey, String event) {
            String value = LocalizedStrings.getParam(setting);
            if (!value.isEmpty()) {
                AppPrefs.getInstance(context).putValue(storedKey, value);
                EventNotifier.publish(event, value.getBytes(Charset.defaultCharset()));
            }
        }

        public static void clear() {
            store = null;
        }

        /** The loaded store, or null when none is loaded. */
        public static CardManager get() {
            return store;
        }
    }
}
