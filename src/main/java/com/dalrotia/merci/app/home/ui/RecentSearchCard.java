/*
 * Builds the card in code as a vertical stack: a localized heading, the route and date lines, and
 * a dismiss button. Its analytics card info uses "RECENTSEARCH" as both id and title.
 * setRecentSearchDetails fills the two lines from a search. The dismiss tap reaches the action
 * listener only if one has been set by then.
 */
package com.dalrotia.merci.app.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotia.merci.app.LocalizedStrings;
import com.dalrotia.merci.app.analytics.AnalyticsData;
import com.dalrotia.merci.app.model.CardData;
import com.dalrotia.merci.app.search.model.SearchPageObject;
import com.dalrotia.merci.app.utilities.TextHelper;


/**
 * Card of the user's last flight search: the route and departure date, with a dismiss button
 * that hands the dismissal to the action listener.
 */
public class RecentSearchCard extends HomeCard {
    private final TextView routeText;
    private final TextView dateText;
    private ActionListener actionListener;

    /**
     * Builds a card with null data and priority 0. The activity argument is not passed on.
     */
    public RecentSearchCard(Context context, AppCompatActivity activity) {
        this(context, null, 0);
    }

    public RecentSearchCard(Context context, CardData data, int priority) {
        super(context, data, priority);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(LocalizedStrings.getString("tx_merciapps_recent_search"));
        routeText = new TextView(context);
        dateText = new TextView(context);
        Button dismissButton = new Button(context);
        dismissButton.setText(LocalizedStrings.getString("tx_merciapps_dismiss"));
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dismissal before a listener is set does nothing.
                if (actionListener != null) {
                    actionListener.onRecentSearchDismissed();
                }
            }
        });
        addView(title);
        addView(routeText);
        addView(dateText);
        addView(dismissButton);
        // HomeCard.getAnalyticsData sets the position on this object, so it is created here for
        // every instance.
        cardInfo = AnalyticsData.createCardInfo("RECENTSEARCH", "RECENTSEARCH", "DHP Standard Card");
    }

    public void setRecentSearchDetails(SearchPageObject pageObject) {
        // For example, origin "AAA" and destination "BBB" give "AAA - BBB".
        routeText.setText(String.format("%s - %s", pageObject.getOrigin(), pageObject.getDestination()));
        // depTime is in epoch milliseconds, and TextHelper.formatDate turns it into the shown
        // text.
        dateText.setText(TextHelper.formatDate(pageObject.getDepTime()));
    }

    public void setRecentSearchActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onRecentSearchDismissed();
    }
}
