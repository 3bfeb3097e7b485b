/*
 * Lists Storefront orders with name, date, total and item count. The row and its reorder button
 * each get a ReorderClickListener for the order. The two are told apart only by the last argument:
 * 0 on the button and 1 on the row. openOrder builds a detail dialog around an
 * OrderDetailShopifyAdapter over the order's line items.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;

import java.util.List;

import app.listeners.ReorderClickListener;

/** The customer's orders: a row opens the order, its button orders the same items again. */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder> {
    public final List<Storefront.OrderEdge> items;
    public final Activity context;
    /** Shown while a reorder fills the cart. */
    public final ProgressBar loadingView;

    public OrderShopifyAdapter(List<Storefront.OrderEdge> items, Activity context, ProgressBar loadingView) {
        this.items = items;
        this.context = context;
        this.loadingView = loadingView;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        Storefront.Order order = items.get(position).getNode();
        // processedAt and name are read through the generic get rather than typed getters.
        // processedAt can be any object, so its string form is used.
        Object processedAt = order.get("processedAt");
        String date = processedAt == null ? null : processedAt.toString();
        holder.nameText.setText((String) order.get("name"));
        // Keeps at most the first ten characters, which for an ISO-8601 timestamp is the date
        // part; shorter text is shown whole.
        holder.dateText.setText(date == null ? "" : date.substring(0, Math.min(10, date.length())));
        holder.totalText.setText(AppUtils.formatPrice(order.getTotalPrice().getAmount(), order.getTotalPrice().getCurrencyCode()));
        // Counts line item edges, not units: one line of 3 pieces gives 1. The count selects the
        // plural form and also fills it in.
        holder.itemCountText.setText(context.getResources().getQuantityString(R.plurals.order_item_count,
                order.getLineItems().getEdges().size(), order.getLineItems().getEdges().size()));
        holder.reorderButton.setOnClickListener(new ReorderClickListener(this, order, 0));
        // Both listeners are created on every bind with the current order, so a recycled row never
        // acts on an order it showed before.
        holder.itemView.setOnClickListener(new ReorderClickListener(this, order, 1));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Shows the order's items; a tap on one opens its product. */
    public void openOrder(Storefront.Order order) {
        RecyclerView lines = new RecyclerView(context);
        lines.setLayoutManager(new LinearLayoutManager(context));
        // The detail adapter gets the activity so that its rows can show their own loading dialogs
        // when tapped.
        lines.setAdapter(new OrderDetailShopifyAdapter(context, order.getLineItems().getEdges()));
        // The list view goes under the order name and formatted total. OK has no listener, so it
        // only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle((String) order.get("name"))
                .setMessage(context.getString(R.string.order_total, AppUtils.formatPrice(order.getTotalPrice().getAmount(), order.getTotalPrice().getCurrencyCode())))
                .setView(lines)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    static final class OrderHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView dateText;
        final TextView totalText;
        final TextView itemCountText;
        final View reorderButton;

        OrderHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.orderNameText);
            dateText = view.findViewById(R.id.orderDateText);
            totalText = view.findViewById(R.id.orderTotalText);
            itemCountText = view.findViewById(R.id.orderItemCountText);
            reorderButton = view.findViewById(R.id.reorderButton);
        }
    }
}
