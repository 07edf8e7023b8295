/*
 * Shows each card of a shared list as one pager page, the card object itself being the page view;
 * callers change the list they passed in, then call notifyCardsChanged.
 */
package com.dalrotia.merci.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalrotia.merci.app.card.Card;

import java.util.List;

/**
 * Pages of the card pager: one card (a view) a page, in the list's order.
 */
public class CardAdapter extends PagerAdapter {
    private final List<Card> cards;

    public CardAdapter(List<Card> cards) {
        this.cards = cards;
    }

    public List<Card> getCards() {
        return cards;
    }

    public Card getCard(int position) {
        return cards.get(position);
    }

    /** Redraws the pages after their cards changed. */
    public void notifyCardsChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Every Card in the list must also be a View, or this cast fails.
        View card = (View) cards.get(position);
        // A view can have only one parent, so a card still attached elsewhere is detached before
        // it is added here.
        if (card.getParent() != null) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        container.addView(card);
        // The page key is the view itself, which is why isViewFromObject compares by identity.
        return card;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
