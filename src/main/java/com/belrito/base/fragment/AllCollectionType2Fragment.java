/*
 * Supplies the card form of the top collections page, and opens a sub-collection page for a parent
 * the user picks.
 */
package com.belrito.base.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2Adapter;

import app.callbacks2.ActionRunnable;
import app.model.Category;

/** Top collections as image cards; one with collections below it opens them on a page of their own. */
public class AllCollectionType2Fragment extends AllCollectionTypeFragment {
    private AllCollectionsType2Adapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new AllCollectionsType2Adapter(this);
        return adapter;
    }

    @Override
    protected Runnable onLoaded(boolean success) {
        return new ActionRunnable(this, success, collections, adapter);
    }

    public void openSubCollections(Category parent) {
        Bundle arguments = new Bundle();
        // The child page reads level and parentId in onCreate; being one level deeper, it shows a
        // spinner instead of a skeleton.
        arguments.putInt("level", level + 1);
        arguments.putString("parentId", parent.getId());
        AllCollectionType2SubFragment page = new AllCollectionType2SubFragment();
        page.setArguments(arguments);
        // Replaces this fragment in its own container and names the back-stack entry after the
        // parent id, so Back returns to this page.
        getParentFragmentManager().beginTransaction().replace(getId(), page).addToBackStack(parent.getId()).commit();
    }
}
