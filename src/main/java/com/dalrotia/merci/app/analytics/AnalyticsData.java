package com.dalrotia.merci.app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the analytics data of cards: what a card is, and where and what was clicked on it.
 */
public final class AnalyticsData {
    private AnalyticsData() {
    }

    public static JSONObject createCardInfo(String cardId, String cardName, String cardType) {
        JSONObject info = new JSONObject();
        put(info, "cardId", cardId);
        put(info, "cardName", cardName);
        put(info, "cardType", cardType);
        return info;
    }

    public static JSONObject createClickData(String cardId, String cardName, String cardType,
                                             String element, int position) {
        JSONObject data = createCardInfo(cardId, cardName, cardType);
        put(data, "element", element);
        setPosition(data, position);
        return data;
    }

    /** Sets the card's 1-based position in the pager. */
    public static void setPosition(JSONObject data, int position) {
        put(data, "position", position);
    }

    private static void put(JSONObject data, String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
