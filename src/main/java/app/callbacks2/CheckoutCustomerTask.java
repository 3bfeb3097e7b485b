/*
 * Reacts to the end of a customer-association request on the basket screen's UI thread, whatever
 * its success or results. It applies at most one discount code and always ends with
 * onCheckoutCreated. discountFlag reaches only the stored-code path; the pending-code path always
 * passes true.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Set;

import app.share.SessionManager;
import app.shopify.callbacks.ResultCallback;

/**
 * The signed-in customer was associated with the checkout just created (mode 1), or could not be:
 * on the basket screen the pending or stored discount code is applied, then the checkout is taken
 * as created.
 */
public final class CheckoutCustomerTask implements ResultCallback {
    public final CommonBasketActivity activity;
    public final boolean discountFlag;
    public final int mode;

    public CheckoutCustomerTask(CommonBasketActivity activity, boolean discountFlag, int mode) {
        this.activity = activity;
        this.discountFlag = discountFlag;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(() -> {
            BelritoApplication application = BelritoApplication.instance;
            // If codes are not yet marked applied, only the first code the set's iterator yields
            // is applied. A null or empty set applies nothing.
            if (!application.areDiscountCodesApplied()) {
                Set<String> codes = application.getPendingDiscountCodes();
                if (codes != null && !codes.isEmpty()) {
                    activity.applyDiscountCode(codes.iterator().next(), true);
                }
            } else if (!application.isStoredCodeApplied() && SessionManager.getStoredCode() != null) {
                activity.applyDiscountCode(SessionManager.getStoredCode(), discountFlag);
            }
            // Runs after either branch, including when no code was applied.
            activity.onCheckoutCreated();
        });
    }
}
