/*
 * Supplies the plain list form of the collections page: the base class's linear layout, an
 * AllCollectionsType1Adapter, and an ActionRunnable to show the loaded collections.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType1Adapter;

import app.callbacks2.ActionRunnable;

/** Collections as a list of rows with a thumbnail. */
public class AllCollectionType1Fragment extends AllCollectionTypeFragment {
    private AllCollectionsType1Adapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Kept so that onLoaded can hand this same adapter to ActionRunnable.
        adapter = new AllCollectionsType1Adapter(requireContext());
        return adapter;
    }

    @Override
    protected Runnable onLoaded(boolean success) {
        return new ActionRunnable(this, success, collections, adapter);
    }
}
