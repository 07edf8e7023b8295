package com.dalrotia.merci.app.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.analytics.AnalyticsData;
import com.dalrotia.merci.app.model.CardData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A card whose content comes from a custom card URL: its title, and the text that its entry in the
 * markup gives, with a dismiss button. A tap on the card and the dismissal go to the item click
 * listener.
 */
public class CustomCard extends HomeCard {
    private final TextView titleText;
    private final TextView bodyText;
    private ItemClickListener itemClickListener;

    public CustomCard(Context context) {
        this(context, null, 0);
    }

    /** The card of the home card settings that names where custom cards come from. */
    public CustomCard(Context context, CardData data, int priority) {
        super(context, data, priority);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        bodyText = new TextView(context);
        Button dismissButton = new Button(context);
        dismissButton.setText(LocalizedStrings.getString("tx_merciapps_dismiss"));
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onDismiss(getCardId());
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick();
            }
        });
        addView(titleText);
        addView(bodyText);
        addView(dismissButton);
    }

    /** Shows the card's title and the text of the markup entry with the card's id. */
    public void bind(CardData cardData, String markup) {
        data = cardData;
        cardInfo = AnalyticsData.createCardInfo(cardData.getId(), cardData.getTitle(), "DHP Custom Card");
        titleText.setText(cardData.getTitle());
        try {
            JSONArray entries = new JSONArray(markup);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (cardData.getId().equals(entry.optString("id"))) {
                    bodyText.setText(entry.optString("text"));
                }
            }
        } catch (JSONException e) {
            bodyText.setText("");
        }
    }

    public String getCardId() {
        return data.getId();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives a tap on the card and its dismissal.
     */
    public interface ItemClickListener {
        void onClick();

        void onDismiss(String cardId);
    }
}
