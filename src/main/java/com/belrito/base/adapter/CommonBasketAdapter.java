/*
 * Shows the application basket, a map from variant id to quantity, as one row per variant whose
 * quantity is positive. readBasket copies those ids into variantIds at construction and on
 * refresh. Each bind reads the quantity from the map and looks up the variant and its product in
 * Realm for the title, price and image. The buttons call changeQuantity, which either removes the
 * line or sends the new quantity through the activity's basket callback. It then has the activity
 * update the checkout when one exists.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.dispatch2.TaskRunnable;
import app.model.ProductVariant2;
import app.share.SessionManager;
import io.realm.Realm;
import model.Product;

/**
 * The basket lines: one row per variant in the application basket, with its quantity buttons.
 */
public class CommonBasketAdapter extends RecyclerView.Adapter<CommonBasketAdapter.BasketItemHolder> {

    public final CommonBasketActivity activity;
    /** The quantity a line had before its last change, by variant id. */
    public HashMap<String, Integer> quantities;
    /**
     * Row order follows the basket map's iteration order. It is rebuilt only by readBasket, so
     * after any basket change refresh must run before the rows match again.
     */
    private final ArrayList<String> variantIds = new ArrayList<>();

    public CommonBasketAdapter(CommonBasketActivity activity) {
        this.activity = activity;
        readBasket();
    }

    /** Reads the basket again and redraws every line. */
    public void refresh() {
        readBasket();
        notifyDataSetChanged();
    }

    private void readBasket() {
        variantIds.clear();
        for (Map.Entry<String, Integer> entry : BelritoApplication.instance.getBasket().entrySet()) {
            // Null and zero quantities are skipped, so such entries never get a row.
            if (entry.getValue() != null && entry.getValue() > 0) variantIds.add(entry.getKey());
        }
    }

    @NonNull
    @Override
    public BasketItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BasketItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basket, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BasketItemHolder holder, int position) {
        String variantId = variantIds.get(position);
        // The id must still be in the basket, because a missing entry unboxes null and throws;
        // variantIds and the basket are kept in step through refresh.
        int quantity = BelritoApplication.instance.getBasket().get(variantId);
        Realm realm = Realm.getDefaultInstance();
        ProductVariant2 variant = SessionManager.findVariant(realm, variantId);
        // With no variant stored locally, the product lookup is skipped. The row then falls back
        // to the variant id as title, with no variant text, price or image.
        Product product = variant == null ? null : SessionManager.findProduct(realm, variant.getVariantProductId());
        holder.titleTv.setText(product != null ? product.getTitle() : variantId);
        // A variant named "Default Title" shows no variant text.
        holder.variantTv.setText(variant != null && !"Default Title".equals(variant.getTitle()) ? variant.getTitle() : "");
        holder.quantityTv.setText(String.valueOf(quantity));
        if (variant != null && variant.getPrice() != null) {
            // Shows the line total in the variant's currency: a price of 12.5 at quantity 3 shows
            // 37.5.
            holder.priceTv.setText(AppUtils.formatPrice(variant.getPrice() * quantity, variant.getCurrency()));
        } else {
            holder.priceTv.setText("");
        }
        if (product != null && product.getImageUrl() != null) {
            Glide.with(holder.imageView).load(product.getImageUrl()).into(holder.imageView);
        }
        // Each button captures the quantity shown at bind time, so on a line of 2, plus asks for 3
        // and minus asks for 1. Repeated taps before a rebind send the same value.
        holder.plusBtn.setOnClickListener(v -> changeQuantity(variantId, quantity + 1));
        holder.minusBtn.setOnClickListener(v -> changeQuantity(variantId, quantity - 1));
        // Remove asks for zero, which changeQuantity handles like any quantity below one.
        holder.removeBtn.setOnClickListener(v -> changeQuantity(variantId, 0));
    }

    /** A quantity below one takes the line out of the basket. The checkout follows the basket. */
    private void changeQuantity(String variantId, int quantity) {
        // Minus on a quantity of 1 gives 0 and lands here; the line is removed and the activity
        // refreshes the basket.
        if (quantity < 1) {
            BelritoApplication.instance.removeFromBasket(variantId);
            activity.refreshBasket();
        } else {
            HashMap<String, Integer> change = new HashMap<>();
            change.put(variantId, quantity);
            // A one-entry map of variant to new quantity is passed to the activity's basket
            // callback; run() is called directly, so this happens on the tapping thread.
            new TaskRunnable(new CommonBasketActivity.BasketCallback(activity), new Object[]{change}).run();
        }
        // Runs after either branch, so both a removal and a quantity change update an existing
        // checkout.
        if (BelritoApplication.instance.checkout != null) {
            activity.updateCheckout();
        }
    }

    @Override
    public int getItemCount() {
        return variantIds.size();
    }

    public static class BasketItemHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleTv;
        final TextView variantTv;
        final TextView priceTv;
        final TextView quantityTv;
        final View plusBtn;
        final View minusBtn;
        final View removeBtn;

        BasketItemHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.basketItemIv);
            titleTv = view.findViewById(R.id.basketItemTitleTv);
            variantTv = view.findViewById(R.id.basketItemVariantTv);
            priceTv = view.findViewById(R.id.basketItemPriceTv);
            quantityTv = view.findViewById(R.id.basketItemQuantityTv);
            plusBtn = view.findViewById(R.id.basketItemPlusBtn);
            minusBtn = view.findViewById(R.id.basketItemMinusBtn);
            removeBtn = view.findViewById(R.id.basketItemRemoveBtn);
        }
    }
}
