package com.dalrotia.merci.app.utilities;

import com.dalrotia.merci.app.card.Card;
import com.dalrotia.merci.app.model.HomeItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * A custom card whose content is being fetched: the card and the grid items of the home screen at
 * the time the fetch started, kept until the content arrives. The headers were sent with the
 * fetch and are not needed after it.
 */
public class PendingCard {
    private final Card card;
    private final ArrayList<HomeItem> items;

    public PendingCard(Card card, Map<String, String> headers, ArrayList<HomeItem> items) {
        this.card = card;
        this.items = items;
    }

    public Card getCard() {
        return card;
    }

    public ArrayList<HomeItem> getItems() {
        return items;
    }
}
