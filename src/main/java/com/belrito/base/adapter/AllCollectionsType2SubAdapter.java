/*
 * Gives the shared collection list the row layout; filtering and tap handling stay in the base
 * adapter.
 */
package com.belrito.base.adapter;

import android.content.Context;

import com.belrito.R;

/** Collections as rows with a thumbnail. */
public class AllCollectionsType2SubAdapter extends AllCollectionsTypeAdapter {

    public AllCollectionsType2SubAdapter(Context context) {
        super(context);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_collection_row;
    }
}
