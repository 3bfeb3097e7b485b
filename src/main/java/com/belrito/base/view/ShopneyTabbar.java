/*
 * A plain LinearLayout with only the XML constructor, so it can be inflated from a layout but not
 * built in code; TabListener declares no methods.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The main screen's bottom tab bar; its host listens through TabListener. */
public class ShopneyTabbar extends LinearLayout {

    public interface TabListener {
    }

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
