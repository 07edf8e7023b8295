package com.rd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

/**
 * Stand-in for the PageIndicatorView library's dot view: one dot a page of the pager, the current
 * page's dot selected and darker, following page changes. The animation type is kept; the
 * stand-in moves the selection without animation.
 */
public class PageIndicatorView extends LinearLayout {
    private static final int DOT_SIZE = 16;

    private int padding;
    private AnimationType animationType;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public void setViewPager(final ViewPager pager) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.DKGRAY);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(DOT_SIZE, DOT_SIZE);
            params.setMargins(padding, padding, padding, padding);
            addView(dot, params);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** Space around each dot, in pixels. */
    public void setPadding(int padding) {
        this.padding = padding;
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).setMargins(padding, padding, padding, padding);
        }
        requestLayout();
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
        }
    }
}
