/*
 * Runs on the basket screen's UI thread when the customer association ends, whatever its success
 * or results. It does exactly one of two things: apply a pending discount code, or redraw the
 * basket and its totals.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Set;

import app.shopify.callbacks.ResultCallback;

/**
 * The signed-in customer was associated with the checkout made again (or could not be): on the
 * basket screen the first pending discount code is applied, or the basket and its totals are shown
 * again.
 */
public final class RecreateCheckoutCustomerTask implements ResultCallback {
    public final CommonBasketActivity activity;

    public RecreateCheckoutCustomerTask(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(() -> {
            Set<String> codes = BelritoApplication.instance.getPendingDiscountCodes();
            // A null or empty pending set goes to the redraw, as does a state where codes are
            // already marked applied.
            if (!BelritoApplication.instance.areDiscountCodesApplied() && codes != null && !codes.isEmpty()) {
                activity.applyDiscountCode(codes.iterator().next(), true);
            } else {
                activity.refreshBasket();
                activity.refreshTotals();
            }
        });
    }
}
