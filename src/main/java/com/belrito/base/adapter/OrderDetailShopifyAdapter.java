/*
 * Binds an order's line items from the Shopify Storefront model: title, variant name, quantity and
 * line total. Each bind also writes the line's product id into its holder, and the holder handles
 * the tap. openProduct shows a loading dialog and asks AccountRequests.checkProduct about that id.
 * The holder, the dialog and the found flag then go to BackgroundTask.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.AccountRequests;
import com.shopify.buy3.Storefront;

import java.util.List;

import app.tasks2.BackgroundTask;

/** The line items of one order; a tap opens the item's product if the store still has it. */
public class OrderDetailShopifyAdapter extends RecyclerView.Adapter<OrderDetailShopifyAdapter.OrderItemHolder> {
    public final Activity context;
    public final List<Storefront.OrderLineItemEdge> items;

    public OrderDetailShopifyAdapter(Activity context, List<Storefront.OrderLineItemEdge> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public OrderItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderItemHolder(context,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemHolder holder, int position) {
        Storefront.OrderLineItem line = items.get(position).getNode();
        Storefront.ProductVariant variant = line.getVariant();
        // The product id comes through the variant. A line whose variant or its product is null
        // gets null, and a tap on it does nothing.
        holder.productId = variant == null || variant.getProduct() == null ? null : variant.getProduct().getId().id;
        holder.titleText.setText(line.getTitle());
        // Compared ignoring case, so "default title" is hidden as well; a null variant also leaves
        // the text empty.
        holder.variantText.setText(variant == null || "Default Title".equalsIgnoreCase(variant.getTitle()) ? "" : variant.getTitle());
        // The quantity fills the format argument of the order_line_quantity string.
        holder.quantityText.setText(context.getString(R.string.order_line_quantity, line.getQuantity()));
        // The amount covers the whole line rather than one unit: 2 items at 10 show 20.
        holder.priceText.setText(AppUtils.formatPrice(line.getOriginalTotalPrice().getAmount(), line.getOriginalTotalPrice().getCurrencyCode()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class OrderItemHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that the tap handler, set once per holder, can show its own loading dialog.
         */
        public final Activity context;
        /** The product of the line, null when the store no longer has its variant. */
        public String productId;
        final TextView titleText;
        final TextView variantText;
        final TextView quantityText;
        final TextView priceText;

        OrderItemHolder(Activity context, View view) {
            super(view);
            this.context = context;
            titleText = view.findViewById(R.id.lineTitleText);
            variantText = view.findViewById(R.id.lineVariantText);
            quantityText = view.findViewById(R.id.lineQuantityText);
            priceText = view.findViewById(R.id.linePriceText);
            // Set once at creation; productId is read at tap time, so the handler follows the line
            // bound most recently.
            view.setOnClickListener(v -> openProduct());
        }

        private void openProduct() {
            if (productId == null) return;
            AlertDialog dialog = AppUtils.createLoadingDialog(context);
            dialog.show();
            // Of checkProduct's answer, only found reaches BackgroundTask, together with this
            // holder and the dialog; run() is called directly on the callback's thread.
            AccountRequests.checkProduct(productId, (found, results) -> new BackgroundTask(this, dialog, found).run());
        }
    }
}
