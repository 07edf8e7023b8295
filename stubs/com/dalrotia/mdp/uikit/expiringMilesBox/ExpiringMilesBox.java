/*
 * Stacks a message TextView above a plain ActionButton and exposes both through getters for
 * callers to fill.
 */
package com.dalrotia.mdp.uikit.expiringMilesBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton;

/**
 * Stand-in for the maker's UI kit view ExpiringMilesBox: a banner with the expiring-miles message
 * over a redeem button.
 */
public class ExpiringMilesBox extends LinearLayout {
    private final TextView expiringMilesMessage;
    private final ActionButton redeemButton;

    public ExpiringMilesBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        expiringMilesMessage = new TextView(context);
        redeemButton = new ActionButton(context, null);
        addView(expiringMilesMessage);
        addView(redeemButton);
    }

    public TextView getExpiringMilesMessage() {
        return expiringMilesMessage;
    }

    public ActionButton getRedeemButton() {
        return redeemButton;
    }
}
