package com.belrito.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.belrito.base.util.AppUtils;

/** An indeterminate spinner in the theme's primary colour. */
public class ShopneyProgressBar extends ProgressBar {

    public ShopneyProgressBar(Context context) {
        this(context, null);
    }

    public ShopneyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
    }
}
