package com.dalrotia.merci.app.card;

import com.dalrotia.merci.app.model.CardData;

import org.json.JSONObject;

/**
 * A card of the home card pager: a view with its configured data, its place in the pager order
 * (lower first) and the analytics data of its view at a pager position.
 */
public interface Card {
    CardData getData();

    int getPriority();

    JSONObject getAnalyticsData(int index);
}
