package com.dalrotia.merci.app.card;

import android.content.Context;
import android.text.TextUtils;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.model.HomeItem;
import com.dalrotia.merci.app.search.model.SearchPageObject;
import com.dalrotia.merci.app.storage.AppPrefs;
import com.dalrotia.merci.app.trip.model.Trip;
import com.dalrotia.merci.app.utilities.TextHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import logging.AppLogger;

/**
 * Rules of the home cards: grid filters, request headers, the stored recent search, the trip's
 * stop count, the flight card window and the dismissed cards.
 */
public final class CardHelper {
    private CardHelper() {
    }

    /**
     * The request headers of a card: its header config maps each header to the setting that
     * holds the value. No config: no headers.
     */
    public static Map<String, String> getHeaders(String headerConfig, Context context) {
        Map<String, String> headers = new HashMap<>();
        if (TextUtils.isEmpty(headerConfig)) {
            return headers;
        }
        try {
            JSONObject config = new JSONObject(headerConfig);
            Iterator<String> names = config.keys();
            while (names.hasNext()) {
                String name = names.next();
                headers.put(name, TextHelper.getConfigString(config.getString(name), context));
            }
        } catch (JSONException e) {
            AppLogger.debug(e);
        }
        return headers;
    }

    /** The items whose code the comma-separated filter names, in their order. */
    public static ArrayList<HomeItem> filterItems(ArrayList<HomeItem> items, String itemFilter) {
        List<String> codes = Arrays.asList(itemFilter.split("\\s*,\\s*"));
        ArrayList<HomeItem> filtered = new ArrayList<>();
        for (HomeItem item : items) {
            if (codes.contains(item.getCode())) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * The user's last search as stored (origin, destination, depTime), or null when none is
     * stored, it was dismissed ("false") or it doesn't parse.
     */
    public static SearchPageObject getRecentSearch(Context context) {
        String stored = AppPrefs.getInstance(context).getValue("recentSearch");
        if (TextUtils.isEmpty(stored) || "false".equals(stored)) {
            return null;
        }
        try {
            JSONObject search = new JSONObject(stored);
            return new SearchPageObject(search.getString("origin"), search.getString("destination"),
                    search.getLong("depTime"));
        } catch (JSONException e) {
            AppLogger.debug(e);
            return null;
        }
    }

    /** Gives a trip stored without a stop count the count of its connections. */
    public static void prepareTrip(Trip trip) {
        if (TextUtils.isEmpty(trip.getStops())) {
            try {
                int flights = new JSONArray(trip.getFlightsJson()).length();
                trip.setStops(String.valueOf(Math.max(flights - 1, 0)));
            } catch (JSONException e) {
                trip.setStops("0");
            }
        }
    }

    /**
     * True within the "flightCardWindow" setting's hours before departure, up to departure: the
     * trip is then shown as one card per flight.
     */
    public static boolean isNearDeparture(long departureTime) {
        long window = TextHelper.toLong(LocalizedStrings.getSetting("flightCardWindow")) * 3600000L;
        long now = System.currentTimeMillis();
        return window > 0 && now >= departureTime - window && now <= departureTime;
    }

    public static boolean isCardDismissed(Context context, String cardId) {
        return dismissedCards(context).contains(cardId);
    }

    /** Remembers the card as dismissed, so it is not shown again. */
    public static void dismissCard(Context context, String cardId) {
        List<String> dismissed = new ArrayList<>(dismissedCards(context));
        dismissed.add(cardId);
        AppPrefs.getInstance(context).putValue("dismissedCards", TextUtils.join(",", dismissed));
    }

    private static List<String> dismissedCards(Context context) {
        String stored = AppPrefs.getInstance(context).getValue("dismissedCards");
        return stored.isEmpty() ? new ArrayList<String>() : Arrays.asList(stored.split(","));
    }
}
