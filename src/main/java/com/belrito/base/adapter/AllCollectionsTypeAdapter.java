/*
 * Holds the collection rows for all the collection screens; subclasses choose only the item
 * layout. update rebuilds rows from a full list and redraws. isChild is the single parent test,
 * used here and by subclasses. Binding sets the title, image and tap listener, and a tap goes
 * through onCollectionClick, which subclasses may override.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;

/**
 * The collections of an "all collections" page: at level 0 every collection, below it the
 * collections whose handle continues the parent's ("women" holds "women-dresses"). A tap opens
 * the collection's products.
 */
public abstract class AllCollectionsTypeAdapter extends RecyclerView.Adapter<AllCollectionsTypeAdapter.CollectionHolder> {
    public final Context context;
    /**
     * The collections on screen, read by getItemCount and onBindViewHolder; subclasses may prune
     * it after update.
     */
    protected final ArrayList<Category> rows = new ArrayList<>();
    protected Category parentCollection;
    protected int level;

    protected AllCollectionsTypeAdapter(Context context) {
        this.context = context;
    }

    protected abstract int itemLayout();

    public void update(Category parent, List<Category> collections, int level) {
        parentCollection = parent;
        this.level = level;
        rows.clear();
        for (Category collection : collections) {
            // At level 0 the parent is ignored; at other levels a null parent, or one with an
            // empty handle, yields no rows because isChild then fails.
            if (level == 0 || isChild(parent, collection)) rows.add(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches on handle prefix plus a dash, at any depth: "women" matches "women-dresses" and
     * "women-dresses-long", but not "womenswear" or "women" itself.
     */
    public static boolean isChild(Category parent, Category collection) {
        return parent != null && !TextUtils.isEmpty(parent.handle) && collection.handle != null
                && collection.handle.startsWith(parent.handle + "-");
    }

    /** Whether any of the collections sits below that one. */
    public static boolean hasChildren(Category parent, List<Category> collections) {
        for (Category collection : collections) {
            if (isChild(parent, collection)) return true;
        }
        return false;
    }

    /**
     * Starts the category activity with the collection's id as categoryId and its name as
     * menuName.
     */
    protected void onCollectionClick(Category collection) {
        Intent intent = new Intent(context, CommonCategoryActivity.class);
        intent.putExtra("categoryId", collection.getId());
        intent.putExtra("menuName", collection.getName());
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public CollectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectionHolder(LayoutInflater.from(context).inflate(itemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionHolder holder, int position) {
        Category collection = rows.get(position);
        holder.titleView.setText(collection.getName());
        // A missing image loads a null URL rather than skipping Glide, so the recycled view still
        // loses the image of its previous row.
        Glide.with(context).load(collection.getImage() != null ? collection.getImage().getUrl() : null).into(holder.imageView);
        // Set on every bind so that a recycled row taps through to its current collection.
        holder.itemView.setOnClickListener(view -> onCollectionClick(collection));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class CollectionHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;

        CollectionHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.collectionIv);
            titleView = view.findViewById(R.id.collectionTitleTv);
        }
    }
}
