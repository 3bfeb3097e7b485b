/*
 * Supplies the full-width card form of the collections page: the base class's linear layout, an
 * AllCollectionsType4Adapter, and an ActionRunnable given that adapter and the shared collections
 * list when loading ends.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;

import app.callbacks2.ActionRunnable;

/** Collections as full-width image cards. */
public class AllCollectionType4Fragment extends AllCollectionTypeFragment {
    private AllCollectionsType4Adapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new AllCollectionsType4Adapter(requireContext());
        return adapter;
    }

    @Override
    protected Runnable onLoaded(boolean success) {
        return new ActionRunnable(this, success, collections, adapter);
    }
}
