/*
 * Builds a vertically centred row of icon, title and caret, with the title taking all remaining
 * width.
 */
package com.dalrotia.mdp.uikit.profiletile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI kit view ProfileTile: a row of an icon, a title and a caret.
 */
public class ProfileTile extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final ImageView caret;

    public ProfileTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        title = new TextView(context);
        caret = new ImageView(context);
        addView(icon);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(caret);
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getCaret() {
        return caret;
    }

    public ImageView getIcon() {
        return icon;
    }
}
