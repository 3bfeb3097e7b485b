/*
 * Binds products from the inherited items list into product tiles. Each holder keeps the adapter
 * and the product it shows, so the tile's click listener, built from the holder, works on whatever
 * product was bound last. The add button opens a quick-add bottom sheet keyed by product id, on
 * the hosting activity's fragment manager.
 */
package com.belrito.theme1.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.filter.listeners.MixedClickListener;
import model.Product;

/**
 * Theme 1's product grid: image, title, price and the crossed-out compare-at price; a tile opens
 * its product, its add button the quick-add sheet.
 */
public class Theme1ItemListAdapter extends BaseListAdapter {

    public Theme1ItemListAdapter(Context context, ArrayList<Product> items, String listType) {
        super(context, items, listType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_theme1, parent, false);
        // The holder looks up its child views once, here, so a bind only sets values.
        return new ItemListHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemListHolder holder = (ItemListHolder) viewHolder;
        Product product = items.get(position);
        // Set on every bind, because holders are recycled between rows.
        holder.product = product;
        holder.titleView.setText(product.getTitle());
        holder.priceView.setText(product.getFormattedPrice());
        String original = product.getFormattedOriginalPrice();
        // Visibility is set both ways each time, so a recycled tile that showed an old price hides
        // it for a product without one.
        holder.oldPriceView.setVisibility(TextUtils.isEmpty(original) ? View.GONE : View.VISIBLE);
        holder.oldPriceView.setText(original);
        // The strike flag is ORed into the existing flags, keeping the others; setting it again on
        // a recycled view changes nothing.
        holder.oldPriceView.setPaintFlags(holder.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Glide.with(context).load(product.getImageUrl()).into(holder.imageView);
        holder.itemView.setOnClickListener(new MixedClickListener(holder));
        holder.quickAddView.setOnClickListener(view -> {
            QuickAddToCartBottomSheetFragment sheet = new QuickAddToCartBottomSheetFragment();
            Bundle arguments = new Bundle();
            arguments.putString("productId", product.getId());
            sheet.setArguments(arguments);
            // The cast needs an adapter created with an activity context. The product is captured
            // at bind, so the sheet gets the id of the product this tile showed.
            sheet.show(((FragmentActivity) context).getSupportFragmentManager(), "quickAdd");
        });
    }

    public static class ItemListHolder extends RecyclerView.ViewHolder {
        /**
         * Public, like the product, so code that receives the holder can reach both.
         */
        public final Theme1ItemListAdapter adapter;
        public Product product;
        final ImageView imageView;
        final TextView titleView;
        final TextView priceView;
        final TextView oldPriceView;
        final View quickAddView;

        ItemListHolder(Theme1ItemListAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            imageView = view.findViewById(R.id.productIv);
            titleView = view.findViewById(R.id.productTitleTv);
            priceView = view.findViewById(R.id.productPriceTv);
            oldPriceView = view.findViewById(R.id.productOldPriceTv);
            quickAddView = view.findViewById(R.id.quickAddBtn);
        }
    }
}
