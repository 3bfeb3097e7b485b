/*
 * Gives the shared collection list the row layout, so each collection appears as a row with its
 * thumbnail.
 */
package com.belrito.base.adapter;

import android.content.Context;

import com.belrito.R;

/** Collections as rows with a thumbnail. */
public class AllCollectionsType1Adapter extends AllCollectionsTypeAdapter {

    public AllCollectionsType1Adapter(Context context) {
        super(context);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_collection_row;
    }
}
