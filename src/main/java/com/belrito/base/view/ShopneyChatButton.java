/*
 * A static helper that puts the chat drawable into a given ImageView and tints it with the theme
 * colour; the class cannot be instantiated.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;

/** The chat entry of a screen: the store's in-app chat icon in the theme colour. */
public final class ShopneyChatButton {

    private ShopneyChatButton() {}

    public static void setChatIcon(Context context, ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.detail_ic_chat));
        // SRC_IN keeps the icon's shape and paints all of it in the theme colour.
        imageView.setColorFilter(AppUtils.getThemeColor(), PorterDuff.Mode.SRC_IN);
    }
}
