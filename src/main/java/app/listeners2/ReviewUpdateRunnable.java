/*
 * Runs one of two steps on the review screen, chosen by mode. Mode 0 shows the fragment's applied
 * shipping rate and its price, then asks the store to set that rate as the shipping line. Any
 * other mode only refreshes the fragment's views.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AppUtils;

import app.callbacks.TaskCallback;
import app.shopify.callbacks.ShopifyRequests;

public final class ReviewUpdateRunnable implements Runnable {
    // 0 shows the prices and applies the selection, anything else refreshes the fragment
    public final int mode;
    public final CommonReviewFragment fragment;
    public final String currency;

    public ReviewUpdateRunnable(CommonReviewFragment fragment, String currency, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.currency = currency;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Falls back to empty text when getTitle() returns null.
                fragment.shippingMethodTitleText.setText(fragment.appliedRate.getTitle() != null ? fragment.appliedRate.getTitle() : "");
                // appliedRatePrice is boxed to a Double and formatted with the currency given to
                // this runnable.
                fragment.shippingMethodPriceText.setText(AppUtils.formatPrice(Double.valueOf(fragment.appliedRatePrice), currency));
                com.shopify.buy3.Storefront.ShippingRate appliedRate = fragment.appliedRate;
                // The loading layout is shown before the request starts, and the result goes to a
                // TaskCallback for this fragment tagged review.
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                ShopifyRequests.updateShippingLine(appliedRate, new TaskCallback(fragment, "review"));
                return;
            default:
                fragment.refreshViews();
                return;
        }
    }
}
