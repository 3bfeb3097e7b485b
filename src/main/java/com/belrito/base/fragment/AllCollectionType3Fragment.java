/*
 * Supplies the grid form of the collections page, with an AllCollectionsType3Adapter and an
 * ActionRunnable for the loaded data.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType3Adapter;

import app.callbacks2.ActionRunnable;

/** Collections as image cards in two columns. */
public class AllCollectionType3Fragment extends AllCollectionTypeFragment {
    private AllCollectionsType3Adapter adapter;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Replaces the base class's single-column LinearLayoutManager with two columns;
        // onCreateView asks for it before it sets the adapter.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new AllCollectionsType3Adapter(requireContext());
        return adapter;
    }

    @Override
    protected Runnable onLoaded(boolean success) {
        return new ActionRunnable(this, success, collections, adapter);
    }
}
