/*
 * Gives the shared collection list the card layout; filtering and tap handling stay in the base
 * adapter.
 */
package com.belrito.base.adapter;

import android.content.Context;

import com.belrito.R;

/** Collections as image cards. */
public class AllCollectionsType3Adapter extends AllCollectionsTypeAdapter {

    public AllCollectionsType3Adapter(Context context) {
        super(context);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_collection_card;
    }
}
