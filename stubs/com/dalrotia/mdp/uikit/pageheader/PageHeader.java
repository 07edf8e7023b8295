package com.dalrotia.mdp.uikit.pageheader;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the maker's UI kit view PageHeader: a page's title line, in bold.
 */
public class PageHeader extends AppCompatTextView {
    public PageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
