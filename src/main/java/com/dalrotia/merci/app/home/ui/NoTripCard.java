package com.dalrotia.merci.app.home.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalrotia.merci.app.analytics.AnalyticsData;
import com.dalrotia.merci.app.model.CardData;
import com.dalrotia.merci.app.model.HomeItem;


/**
 * The large tile shown above the grid when the user has no trip: one home item, whose tap goes to
 * the item click listener.
 */
public class NoTripCard extends HomeCard {
    private final TextView title;
    private ItemClickListener itemClickListener;

    public NoTripCard(Context context) {
        this(context, null, 0);
    }

    public NoTripCard(Context context, CardData data, int priority) {
        super(context, data, priority);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(16, 64, 16, 64);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cardInfo = AnalyticsData.createCardInfo("NOTRIP", "NOTRIP", "DHP Standard Card");
    }

    public void bind(Context context, final HomeItem homeItem) {
        title.setText(homeItem.getTitle());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onTileClick(homeItem);
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Turns the tile over once, to draw the eye to it. */
    public void startFlip() {
        ObjectAnimator.ofFloat(this, "rotationX", 0f, 360f).setDuration(1000).start();
    }

    public interface ItemClickListener {
        void onTileClick(HomeItem homeItem);
    }
}
