/*
 * Binds each product of items to a tile showing its title, formatted price and image, and sends a
 * tap to AppUtils.handleItemClick with the whole list, the tapped position and the
 * "recommendedProducts" tag. The holder keeps a reference to its adapter, so a click reads the
 * adapter's current context and items.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import model.Product;

/** A horizontal row of product tiles (recommended or recently viewed); a tile opens its product. */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.RecommendedProductHolder> {
    public final Context context;
    /**
     * Assigned by reference, so changes the owner makes to this list appear once it calls a notify
     * method.
     */
    public final ArrayList<Product> items;
    /** Set when a product of the row is not in the local catalogue. */
    public boolean hasUncachedProducts;

    public RecommendedProductsAdapter(Context context, ArrayList<Product> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecommendedProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedProductHolder(this, LayoutInflater.from(context).inflate(R.layout.item_recommended_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendedProductHolder holder, int position) {
        Product product = items.get(position);
        holder.titleText.setText(product.getTitle());
        holder.priceText.setText(product.getFormattedPrice());
        // A null or empty URL starts no Glide load.
        if (!TextUtils.isEmpty(product.getImageUrl())) {
            Glide.with(context).load(product.getImageUrl()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RecommendedProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RecommendedProductsAdapter adapter;
        public final ImageView image;
        public final BelritoTextView titleText;
        public final BelritoTextView priceText;

        public RecommendedProductHolder(RecommendedProductsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            image = itemView.findViewById(R.id.recommendedProductIv);
            titleText = itemView.findViewById(R.id.recommendedProductTitleTv);
            priceText = itemView.findViewById(R.id.recommendedProductPriceTv);
            // The whole tile is the click target, with the holder itself as the listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time rather than captured at bind time, so it follows
            // moves in the list since binding.
            AppUtils.handleItemClick(adapter.context, adapter.items, getAdapterPosition(), null, "recommendedProducts");
        }
    }
}
