package com.dalrotia.merci.app.home.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalrotia.merci.app.analytics.AnalyticsData;
import com.dalrotia.merci.app.card.Card;
import com.dalrotia.merci.app.model.CardData;

import org.json.JSONObject;

/**
 * A home pager card built in code: its configured data, its priority and the analytics data of
 * its view, whose position is set from the pager index (0-based index, 1-based position).
 */
public abstract class HomeCard extends LinearLayout implements Card {
    protected CardData data;
    protected JSONObject cardInfo;
    private int priority;

    protected HomeCard(Context context, CardData data, int priority) {
        super(context);
        this.data = data;
        this.priority = priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public CardData getData() {
        return data;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public JSONObject getAnalyticsData(int index) {
        AnalyticsData.setPosition(cardInfo, index + 1);
        return cardInfo;
    }
}
