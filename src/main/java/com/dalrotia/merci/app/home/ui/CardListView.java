/*
 * Lays out home items as a vertical stack of horizontal rows of up to COLUMNS tiles. setItems
 * rebuilds the whole grid on every call. Each tile reads the listener field at tap time, so a
 * listener set after setItems still gets the taps. The type string is kept only as the view's tag.
 */
package com.dalrotia.merci.app.home.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrotia.merci.app.model.HomeItem;

import java.util.List;

/**
 * The home grid: the items as tiles, three to a row, each tap handed to the item click listener.
 * The type names the card the grid sits under (NO_TRIP_CARD, UPCOMING_TRIP_CARD, DEAL_CARD).
 */
public class CardListView extends LinearLayout {
    private static final int COLUMNS = 3;

    private ItemClickListener itemClickListener;

    public CardListView(Context context, String type) {
        super(context);
        setOrientation(VERTICAL);
        setTag(type);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<HomeItem> items) {
        // Clearing first makes a repeated call replace the tiles rather than add to them.
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A row starts at every third index. With 7 items the rows hold 3, 3 and 1 tiles. The
            // last row keeps a weight sum of 3, so its lone tile takes a third of the width
            // instead of stretching.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // A width of 0 with weight 1 splits each row evenly. Row is never null here, because
            // index 0 always creates the first row.
            row.addView(createTile(items.get(i)),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View createTile(final HomeItem item) {
        TextView tile = new TextView(getContext());
        tile.setText(item.getTitle());
        tile.setGravity(Gravity.CENTER);
        tile.setPadding(8, 32, 8, 32);
        tile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
        return tile;
    }

    public interface ItemClickListener {
        void onItemClick(HomeItem homeItem);
    }
}
