/*
 * A RelativeLayout that builds its own indeterminate ProgressBar in code, tints it with the theme
 * colour and centres it; it has no other behaviour.
 */
package com.belrito.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belrito.base.util.AppUtils;

/** A loading overlay: a spinner in the theme's primary colour, centred in the view's area. */
public class ShopneyProgressBar extends RelativeLayout {

    public ShopneyProgressBar(Context context) {
        this(context, null);
    }

    public ShopneyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        // The colour is read once, here, so a later change of the theme colour does not reach an
        // overlay that already exists.
        spinner.setIndeterminateTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(spinner, params);
    }
}
