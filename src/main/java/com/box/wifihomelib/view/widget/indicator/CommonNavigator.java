/*
 * Fills a LinearLayout inside this HorizontalScrollView with one title per adapter position; each
 * must be both a View and a TitleView, as setAdapter and onPageSelected cast them. onPageSelected
 * calls onSelected on the chosen title and onDeselected on the others, then smooth-scrolls so the
 * chosen title's centre sits at scrollPivotX of the visible width.
 */
package com.box.wifihomelib.view.widget.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import shared.lib.core.view.widget.indicator.NavigatorAdapter;
import shared.lib.core.view.widget.indicator.TitleView;

/**
 * A horizontally scrolling row of page titles from a NavigatorAdapter. The selected title is
 * scrolled to scrollPivotX of the row's width.
 */
public class CommonNavigator extends HorizontalScrollView {
    private final LinearLayout titleContainer;
    private float scrollPivotX = 0.5f;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    /** Builds the titles, with the first one selected. */
    public void setAdapter(NavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            titleContainer.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TitleView title = (TitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // With no titles, the loop does nothing and this check skips the scroll. Example: a title
        // at left 300 and width 100 in a 400 px wide navigator with pivot 0.5 scrolls to 350 − 200
        // = 150.
        if (position < count) {
            View selected = titleContainer.getChildAt(position);
            smoothScrollTo((int) (selected.getLeft() + selected.getWidth() / 2f - getWidth() * scrollPivotX), 0);
        }
    }
}
