/*
 * Reacts to checkout results on the basket screen, with mode choosing the step. Mode 0, on
 * success, links a logged-in customer whose checkout has no email, applies pending discount codes,
 * or refreshes the basket; on failure it calls reCreateCheckout with a TaskCallback holding args
 * and reports a warning. Any other mode handles the recreation result: it logs and may alert on
 * failure, and shows a success dialog otherwise.
 */
package app.callbacks2;

import android.view.View;
import android.widget.RelativeLayout;

import app.callbacks.TaskCallback;
import com.shopify.buy3.Storefront.Checkout;
import com.belrito.R;
import app.share.AlertDialogHelper;
import app.shopify.callbacks.CheckoutErrorReporter;
import app.shopify.callbacks.ShopifyRequests;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.AppUtils;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class BasketRecreateTask implements Runnable {
    public final Object[] args;
    public final int mode;
    public final CommonBasketActivity activity;
    public final boolean success;

    public BasketRecreateTask(CommonBasketActivity activity, boolean success, Object[] args, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The progress layout is hidden only when it exists; it is the only field
                // null-checked here.
                RelativeLayout progressLayout = activity.progressLayout;
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                if (success) {
                    if (BelritoApplication.instance.customerLoggedIn) {
                        Checkout checkout = BelritoApplication.instance.checkout;
                        // Association runs only when the current checkout has no email, and in
                        // that case the discount and refresh steps are skipped.
                        if (checkout != null && ((String) checkout.get("email")) == null) {
                            ShopifyRequests.associateCustomer(new RecreateCheckoutCustomerTask(activity));
                            return;
                        }
                    }
                    if (!BelritoApplication.instance.areDiscountCodesApplied()) {
                        Set<String> codes = BelritoApplication.instance.getPendingDiscountCodes();
                        if (codes != null) {
                            activity.applyDiscountCode((String) codes.stream().findFirst().get(), true);
                        }
                    } else {
                        activity.refreshBasket();
                        activity.refreshTotals();
                    }
                } else {
                    activity.reCreateCheckout(new TaskCallback(activity, args));
                    CheckoutErrorReporter.reportError("", "", "WARNING", "checkout null reCreateCheckout", null);
                }
                return;
            }
            default: {
                Objects.requireNonNull(activity);
                if (!success) {
                    AppUtils.logFailure("reCreateCheckout");
                    // args[0] must be a HashMap whose "error" entry is a Boolean; the alert
                    // appears only when that entry is false, using its "message" or the generic
                    // text. An error value of true, or no args, ends silently after logging.
                    if (args != null && args.length > 0 && !((Boolean) ((HashMap) args[0]).get("error")).booleanValue()) {
                        AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
                        String warning = activity.getString(R.string.alert_title_warning);
                        String title = warning.toUpperCase();
                        String message = ((HashMap) args[0]).get("message") != null ? (String) ((HashMap) args[0]).get("message") : activity.getString(R.string.ann_error_has_occured);
                        String okText = activity.getString(R.string.button_title_ok);
                        alertDialogHelper.showIconAlert(R.drawable.warning_icon, title, message, okText.toUpperCase(), null, false);
                        return;
                    }
                    return;
                }
                // On success the dialog is built from the activity's context and is handed
                // BasketNavigationRunnable in mode 1.
                new AlertDialogHelper(activity.getContext()).showSuccessDialog(new BasketNavigationRunnable(activity, 1));
                return;
            }
        }
    }
}
