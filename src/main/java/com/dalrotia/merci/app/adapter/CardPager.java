/*
 * A ViewPager whose height is that of its tallest attached page; its other methods only pass
 * through to ViewPager.
 */
package com.dalrotia.merci.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The home card pager: as tall as its tallest card.
 */
public class CardPager extends ViewPager {

    public CardPager(Context context) {
        super(context);
    }

    public void setTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void moveToPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }

    public void addPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with no height limit to get its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // That maximum is forced as the exact height: pages of 200 and 350 px make the pager 350
        // px, and with no children it is 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
