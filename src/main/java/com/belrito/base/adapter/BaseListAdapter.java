/*
 * Keeps the products of a list screen and tells RecyclerView about changes; subclasses create and
 * bind the views.
 */
package com.belrito.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.Product;

/** A product list of a list screen: the products shown and the kind of list (its "from"). */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList<Product> items;
    public final String listType;

    protected BaseListAdapter(Context context, ArrayList<Product> items, String listType) {
        this.context = context;
        // A null list becomes an empty one, so items is never null after construction. A given
        // list is used as is, not copied.
        this.items = items != null ? items : new ArrayList<>();
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<Product> products) {
        // A null or empty page changes nothing and sends no notification.
        if (products == null || products.isEmpty()) return;
        int start = items.size();
        items.addAll(products);
        // Announces only the new range: 20 rows followed by 10 more gives an insert of 10 starting
        // at position 20.
        notifyItemRangeInserted(start, products.size());
    }
}
