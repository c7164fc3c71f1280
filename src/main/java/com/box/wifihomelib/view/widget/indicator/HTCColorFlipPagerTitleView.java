/*
 * Implements TitleView by switching the text colour: onSelected applies selectedColor,
 * onDeselected normalColor, and both ignore the index and count.
 */
package com.box.wifihomelib.view.widget.indicator;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import shared.lib.core.view.widget.indicator.TitleView;

/**
 * A page title in the selected colour while its page is selected, else in the normal colour.
 */
public class HTCColorFlipPagerTitleView extends TextView implements TitleView {
    /**
     * Both colours stay 0, fully transparent as ARGB, until their setters run, so they must be set
     * before the navigator first selects a page.
     */
    private int normalColor;
    private int selectedColor;

    public HTCColorFlipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
