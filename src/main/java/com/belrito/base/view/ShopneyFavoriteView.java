/*
 * An image view whose picture and selected state follow a favourite flag; the animation name is
 * only stored.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrito.R;

/**
 * The favourite heart of a product: the filled heart for a favourite, else the empty one. The
 * Lottie animation the screen names ("favorite.json") is kept, not played.
 */
public class ShopneyFavoriteView extends AppCompatImageView {
    public String animationName;

    public ShopneyFavoriteView(Context context) {
        this(context, null);
    }

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called in the constructor, so a new view starts with the empty heart and is not
        // selected.
        setFavorite(false);
    }

    public void setAnimation(String assetName) {
        animationName = assetName;
    }

    public void setFavorite(boolean favorite) {
        // The selected state mirrors the flag, so isSelected() and state-based drawables agree
        // with the heart shown.
        setSelected(favorite);
        setImageResource(favorite ? R.drawable.detail_favorite_on : R.drawable.detail_favorite_off);
    }
}
