package com.dalrotia.mdp.uiKitCommon.actionbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Stand-in for the maker's UI kit view ActionButton: a plain button.
 */
public class ActionButton extends AppCompatButton {
    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
