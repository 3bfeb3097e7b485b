/*
 * Lists pickup locations by name and ticks the one whose id equals the selected location id held
 * by AppUtils. A tap saves the location there. When a WebView is given, it also clicks the
 * matching pickup input in the checkout page through JavaScript. It then redraws all rows so the
 * tick moves.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;

import java.util.List;

import models.StoreItem;

/**
 * The store's pickup locations. The one picked is kept as the selected location and chosen in the
 * web checkout as well.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<LocalPickUpAdapter.LocationHolder> {

    public final Context context;
    /**
     * May be null; getItemCount then reports no rows.
     */
    public List<StoreItem> items;
    public final WebView checkoutWebView;

    public LocalPickUpAdapter(Context context, List<StoreItem> items, WebView checkoutWebView) {
        this.context = context;
        this.items = items;
        this.checkoutWebView = checkoutWebView;
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationHolder(LayoutInflater.from(context).inflate(R.layout.item_local_pickup, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder holder, int position) {
        StoreItem store = items.get(position);
        holder.nameTv.setText(store.getName());
        // Compared on every bind against the saved id, so the tick follows the stored choice;
        // store ids must not be null.
        holder.checkImage.setVisibility(store.getId().equals(AppUtils.getSelectedLocationId()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            AppUtils.setSelectedLocation(store);
            if (checkoutWebView != null) {
                // The selector picks the input named checkout[pick_up_location_id] whose value is
                // the store id. Single quotes are removed from the id so it cannot end the quoted
                // value. The result is ignored, as the callback is null.
                checkoutWebView.evaluateJavascript("document.querySelector(\"input[name='checkout[pick_up_location_id]'][value='"
                        + store.getId().replace("'", "") + "']\").click()", null);
            }
            // Every row is redrawn because the previous tick can be on any row.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class LocationHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final ImageView checkImage;

        LocationHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.pickupNameTv);
            checkImage = view.findViewById(R.id.pickupCheckIv);
        }
    }
}
