/*
 * Supplies the row form used for a parent's sub-collections, built with an
 * AllCollectionsType2SubAdapter. It opens at level one or deeper, so the base class shows a
 * spinner, not a skeleton.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;

import app.callbacks2.ActionRunnable;

/** The collections below one picked on the type 2 page, as rows. */
public class AllCollectionType2SubFragment extends AllCollectionTypeFragment {
    private AllCollectionsType2SubAdapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new AllCollectionsType2SubAdapter(requireContext());
        return adapter;
    }

    @Override
    protected Runnable onLoaded(boolean success) {
        return new ActionRunnable(this, success, collections, adapter);
    }
}
