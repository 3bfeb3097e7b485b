/*
 * Shows the shipping rates of the app's checkout and saves the chosen one. onCreate preselects the
 * checkout's current shipping line, shows the progress layout and fetches the rates into
 * ShippingRateAdapter. selectedRate is the shared state: the adapter checks the row whose handle
 * matches it, and saveRate sends it through ShopifyRequests.updateShippingLine. Both request
 * callbacks switch to the UI thread, hide the progress layout and, on failure, show an alert built
 * by showError. The screen closes with RESULT_OK only after the update succeeds.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.PlaceClickHandler;
import app.share.AlertDialogHelper;
import app.shopify.callbacks.ShopifyRequests;

/**
 * The checkout's shipping rates; saving sets the picked rate on the checkout and returns OK.
 */
public class CommonSelectShippingActivity extends BelritoBaseActivity {

    /**
     * Starts as the checkout's current shipping line, so that row is checked on arrival; saving
     * does nothing while it is null.
     */
    public Storefront.ShippingRate selectedRate;
    private View progressLayout;
    private ShippingRateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipping);
        progressLayout = findViewById(R.id.progressLayout);
        RecyclerView recycler = findViewById(R.id.shippingRateRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShippingRateAdapter(this);
        recycler.setAdapter(adapter);
        findViewById(R.id.backIv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.saveButton).setOnClickListener(v -> saveRate());

        Storefront.Checkout checkout = BelritoApplication.instance.checkout;
        selectedRate = checkout == null ? null : checkout.getShippingLine();
        progressLayout.setVisibility(View.VISIBLE);
        // The callback's thread is not assumed, so all view changes go through runOnUiThread.
        ShopifyRequests.fetchShippingRates(this, (success, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            // Only a successful answer whose first result is a List fills the list; any other
            // answer, including a success of another shape, is shown as an error.
            if (success && results != null && results.length > 0 && results[0] instanceof List) {
                adapter.rates.clear();
                // Every element is cast to ShippingRate, so an element of another type throws
                // here.
                for (Object rate : (List<?>) results[0]) adapter.rates.add((Storefront.ShippingRate) rate);
                adapter.notifyDataSetChanged();
            } else {
                showError(results);
            }
        }));
    }

    private void saveRate() {
        // With no rate chosen the save button does nothing and shows no message.
        if (selectedRate == null) return;
        progressLayout.setVisibility(View.VISIBLE);
        ShopifyRequests.updateShippingLine(selectedRate, (success, results) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            if (success) {
                setResult(RESULT_OK);
                finish();
            } else {
                showError(results);
            }
        }));
    }

    private void showError(Object[] results) {
        // Example: results {"Rate unavailable"} shows that text; null results, an empty array or a
        // null first element show the generic error string.
        String message = results != null && results.length > 0 && results[0] != null
                ? String.valueOf(results[0]) : getString(R.string.ann_error_has_occured);
        new AlertDialogHelper(this).showMessage(message, getString(R.string.button_title_ok).toUpperCase(), null, false);
    }

    /** One row per rate, the picked one checked. */
    public static class ShippingRateAdapter extends RecyclerView.Adapter<ShippingRateAdapter.ShippingRateViewHolder> {
        public final CommonSelectShippingActivity activity;
        /**
         * The rows; the activity fills this list and then notifies the adapter.
         */
        public final ArrayList<Storefront.ShippingRate> rates = new ArrayList<>();

        public ShippingRateAdapter(CommonSelectShippingActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public ShippingRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShippingRateViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shipping_rate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShippingRateViewHolder holder, int position) {
            Storefront.ShippingRate rate = rates.get(position);
            holder.titleTv.setText(rate.getTitle());
            // A rate with no price shows an empty price text.
            holder.priceTv.setText(rate.getPrice() == null ? "" : AppUtils.formatPrice(rate.getPrice().getAmount(), rate.getPrice().getCurrencyCode()));
            // Rates are compared by handle rather than by identity, so the checkout's own shipping
            // line matches the equal rate among the fetched objects.
            boolean picked = activity.selectedRate != null && rate.getHandle().equals(activity.selectedRate.getHandle());
            // Resource 0 clears the image, so a recycled row loses an earlier check mark.
            holder.checkImage.setImageResource(picked ? R.drawable.selected : 0);
            // The position is captured at bind time and handed to the click handler with the
            // adapter and holder.
            holder.itemView.setOnClickListener(new PlaceClickHandler(this, holder, position));
        }

        @Override
        public int getItemCount() {
            return rates.size();
        }

        public static class ShippingRateViewHolder extends RecyclerView.ViewHolder {
            public final ImageView checkImage;
            final TextView titleTv;
            final TextView priceTv;

            public ShippingRateViewHolder(View view) {
                super(view);
                checkImage = view.findViewById(R.id.checkImage);
                titleTv = view.findViewById(R.id.shippingRateTitleTv);
                priceTv = view.findViewById(R.id.shippingRatePriceTv);
            }
        }
    }
}
