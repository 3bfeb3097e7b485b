/*
 * Shows only the top collections as cards. update keeps the whole list in all, lets the base class
 * fill rows, then drops every row that sits below another collection. A tap on a collection that
 * has children goes to the fragment instead of opening products.
 */
package com.belrito.base.adapter;

import com.belrito.R;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;

/** Top collections as image cards; one with collections below it opens their page. */
public class AllCollectionsType2Adapter extends AllCollectionsTypeAdapter {
    private final AllCollectionType2Fragment fragment;
    private final ArrayList<Category> all = new ArrayList<>();

    public AllCollectionsType2Adapter(AllCollectionType2Fragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_collection_card;
    }

    public void update(List<Category> collections, int level) {
        all.clear();
        all.addAll(collections);
        // With a null parent isChild is always false, so rows gets every collection at level 0 and
        // none at any other level.
        update(null, collections, level);
        // Example: given "women" and "women-dresses", the second starts with "women-" and is
        // removed, leaving "women" alone.
        rows.removeIf(collection -> {
            for (Category parent : all) {
                if (isChild(parent, collection)) return true;
            }
            return false;
        });
        notifyDataSetChanged();
    }

    @Override
    protected void onCollectionClick(Category collection) {
        // Checks the full list, not rows, because children were already removed from rows.
        if (hasChildren(collection, all)) {
            fragment.openSubCollections(collection);
        } else {
            super.onCollectionClick(collection);
        }
    }
}
