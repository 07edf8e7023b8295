/*
 * Lays out two equal-width columns, tier header over tier value and miles header over miles value;
 * getters hand out the four TextViews to fill.
 */
package com.dalrotia.mdp.uikit.milesbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI kit view MilesBox: the tier and the miles, each a header over a
 * value, side by side.
 */
public class MilesBox extends LinearLayout {
    private final TextView tierHeader;
    private final TextView tierValue;
    private final TextView milesHeader;
    private final TextView milesValue;

    public MilesBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        tierHeader = new TextView(context);
        tierValue = new TextView(context);
        milesHeader = new TextView(context);
        milesValue = new TextView(context);
        addView(column(context, tierHeader, tierValue), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(column(context, milesHeader, milesValue), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private static LinearLayout column(Context context, TextView header, TextView value) {
        final LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.addView(header);
        column.addView(value);
        return column;
    }

    public TextView getTierHeader() {
        return tierHeader;
    }

    public TextView getTierValue() {
        return tierValue;
    }

    public TextView getMilesHeader() {
        return milesHeader;
    }

    public TextView getMilesValue() {
        return milesValue;
    }
}
