package com.dalrotia.merci.app.utilities;

import android.content.Context;
import android.text.TextUtils;

import com.dalrotia.merci.app.model.CardData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Custom card helpers: the cache key of a card's content, whether the cached content must be
 * fetched again, and the cards that content describes.
 */
public final class CardUtils {

    private CardUtils() {
    }

    /** One key per card and content URL, so each scheduled item of a card is cached apart. */
    public static String buildCacheKey(String cardId, String url) {
        return "customCard_" + cardId + "_" + url;
    }

    /**
     * True when nothing usable is cached, or the cached copy came from another URL or with other
     * headers, or it is at least the interval (minutes) old.
     */
    public static boolean isRefreshNeeded(String cachedData, String url, Map<String, String> headers,
                                          int refreshIntervalMinutes) {
        if (TextUtils.isEmpty(cachedData)) {
            return true;
        }
        try {
            JSONObject cached = new JSONObject(cachedData);
            Map<String, String> sent = headers == null ? Collections.<String, String>emptyMap() : headers;
            JSONObject cachedHeaders = cached.getJSONObject("headers");
            boolean sameHeaders = cachedHeaders.length() == sent.size();
            for (Map.Entry<String, String> header : sent.entrySet()) {
                sameHeaders &= header.getValue().equals(cachedHeaders.optString(header.getKey(), null));
            }
            long age = System.currentTimeMillis() - cached.getLong("timestamp");
            return !url.equals(cached.optString("url")) || !sameHeaders
                    || age >= refreshIntervalMinutes * 60000L;
        } catch (JSONException e) {
            return true;
        }
    }

    /**
     * The cards of custom card markup, a JSON array of card entries; null when the markup is no
     * such array.
     */
    public static List<CardData> parseCards(Context context, String markup) {
        try {
            JSONArray entries = new JSONArray(markup);
            List<CardData> cards = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                cards.add(new CardData(entries.getJSONObject(i)));
            }
            return cards;
        } catch (JSONException e) {
            return null;
        }
    }

    /** A card can be shown when it has an id and a title. */
    public static boolean isValid(CardData cardData) {
        return !TextUtils.isEmpty(cardData.getId()) && !TextUtils.isEmpty(cardData.getTitle());
    }
}
