/*
 * Binds products to small cards with image, title and formatted price. A tap shows a loading
 * dialog, fetches the product again by id through ShopifyRequests, and on the UI thread hands the
 * dialog, the fetched result, the holder and this adapter to ActionRunnable. The holder keeps its
 * product so code that is given the holder can read it.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks2.ActionRunnable;
import app.shopify.callbacks.ShopifyRequests;
import model.Product;

/**
 * Products shown under the basket. A tap brings the product up to date, then opens it.
 */
public class BasketWidgetAdapter extends RecyclerView.Adapter<BasketWidgetAdapter.BasketWidgetHolder> {

    public final Context context;
    /**
     * Held as given, not copied; the caller's list is the one the rows are drawn from.
     */
    private final List<Product> products;

    public BasketWidgetAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public BasketWidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BasketWidgetHolder(LayoutInflater.from(context).inflate(R.layout.item_basket_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BasketWidgetHolder holder, int position) {
        Product product = products.get(position);
        // Stored on the holder so that code which receives the holder after the fetch can read the
        // tapped product through getProduct.
        holder.product = product;
        holder.titleTv.setText(product.getTitle());
        // A null price leaves the text empty instead of being formatted.
        holder.priceTv.setText(product.getPrice() == null ? "" : AppUtils.formatPrice(product.getPrice(), product.getCurrency()));
        if (product.getImageUrl() != null) {
            Glide.with(holder.imageView).load(product.getImageUrl()).into(holder.imageView);
        }
        // The dialog is created per tap; it is passed on with the result, since nothing in this
        // adapter closes it.
        holder.itemView.setOnClickListener(v -> {
            AlertDialog dialog = AppUtils.createLoadingDialog(context);
            dialog.show();
            // The single id is wrapped in a one-element list for the batched fetch. The result is
            // posted through the context, which must be an Activity or the cast fails.
            ShopifyRequests.fetchProductsBatched(new ArrayList<>(Collections.singletonList(product.getId())),
                    fetched -> ((Activity) context).runOnUiThread(new ActionRunnable(dialog, fetched, holder, this)));
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class BasketWidgetHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleTv;
        final TextView priceTv;
        private Product product;

        BasketWidgetHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.widgetProductIv);
            titleTv = view.findViewById(R.id.widgetProductTitleTv);
            priceTv = view.findViewById(R.id.widgetProductPriceTv);
        }

        public Product getProduct() {
            return product;
        }
    }
}
