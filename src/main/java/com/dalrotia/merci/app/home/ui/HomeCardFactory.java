/*
 * Turns each JSON entry of the store held by CardManager.Holder into a Card, through one shared
 * instance. The class is picked by the entry's "card" string, and the CardData wraps that same
 * entry object. Cards keep the entries' order.
 */
package com.dalrotia.merci.app.home.ui;

import android.content.Context;

import com.dalrotia.merci.app.card.Card;
import com.dalrotia.merci.app.card.CardManager;
import com.dalrotia.merci.app.model.CardData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

/**
 * Makes the home screen's cards from the entries of the loaded card store, in their order, each
 * with its data and priority. Without a loaded store there are none.
 */
public final class HomeCardFactory {
    private static final HomeCardFactory instance = new HomeCardFactory();

    private HomeCardFactory() {
    }

    public static HomeCardFactory getInstance() {
        return instance;
    }

    public List<Card> createCards(Context context) {
        List<Card> cards = new ArrayList<>();
        CardManager store = CardManager.Holder.get();
        if (store == null) {
            return cards;
        }
        for (JSONObject entry : store.getEntries()) {
            CardData data = new CardData(entry);
            // optInt reads a missing or non-numeric priority as 0.
            int priority = entry.optInt("priority");
            // optString gives "" for a missing "card", which falls to the default branch. Unknown
            // types are logged and skipped, so the list can be shorter than the store's entries.
            switch (entry.optString("card")) {
                case "UPCOMING_TRIP_CARD":
                    cards.add(new UpcomingTripCard(context, data, priority));
                    break;
                case "RECENT_SEARCH_CARD":
                    cards.add(new RecentSearchCard(context, data, priority));
                    break;
                case "NO_TRIP_CARD":
                    cards.add(new NoTripCard(context, data, priority));
                    break;
                case "CUSTOM_CARD":
                    cards.add(new CustomCard(context, data, priority));
                    break;
                default:
                    AppLogger.error("Unknown home card " + entry);
            }
        }
        return cards;
    }
}
