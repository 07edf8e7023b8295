package com.dalrotia.merci.app.model;

import org.json.JSONObject;

/**
 * The data of one card, as a card entry of the home card settings or of custom card markup gives
 * it: id, type, content URL with its header settings, the grid item filter, the tap action and
 * the title, and the fare deal it offers.
 */
public class CardData {
    private final JSONObject json;

    public CardData(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return json.optString("id");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getUrl() {
        return json.optString("url");
    }

    /** The request headers as a JSON object of names to setting keys, or null. */
    public String getHeaderConfig() {
        JSONObject headers = json.optJSONObject("headers");
        return headers == null ? null : headers.toString();
    }

    /** Comma-separated codes of the grid items to keep, or null for all. */
    public String getItemFilter() {
        return json.has("itemFilter") ? json.optString("itemFilter") : null;
    }

    public String getAction() {
        return json.optString("action");
    }

    public String getTitle() {
        return json.optString("title");
    }

    /** The fare deal the card offers, or null when it offers none. */
    public CardDetails getDeal() {
        JSONObject deal = json.optJSONObject("deal");
        return deal == null ? null : CardDetails.fromJson(deal);
    }
}
