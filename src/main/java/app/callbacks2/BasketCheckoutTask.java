/*
 * Handles results on the basket screen, with mode choosing between a checkout-creation result (0)
 * and a discount-code result (any other value). After a checkout is created, it either links the
 * logged-in customer or applies pending or stored discount codes, then notifies the activity; a
 * failure hides the progress layout and shows an alert. Discount results refresh totals and the
 * basket, and a failure with discountFlag set wipes the locally stored applied discounts instead
 * of alerting.
 */
package app.callbacks2;

import android.view.View;

import app.model.AppliedDiscount;
import com.belrito.R;
import app.share.AlertDialogHelper;
import app.share.SessionManager;
import app.shopify.callbacks.ShopifyRequests;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.AppUtils;

import io.realm.Realm;

import java.util.Objects;
import java.util.Set;

public final class BasketCheckoutTask implements Runnable {
    public final Object[] args;
    public final boolean discountFlag;
    public final int mode;
    public final CommonBasketActivity activity;
    public final boolean success;

    public BasketCheckoutTask(CommonBasketActivity activity, boolean success, boolean discountFlag, Object[] args, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.success = success;
        this.discountFlag = discountFlag;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Objects.requireNonNull(activity);
                // A logged-in customer is first associated with the checkout through
                // CheckoutCustomerTask, which carries discountFlag; this path returns before
                // onCheckoutCreated.
                if (success) {
                    if (BelritoApplication.instance.customerLoggedIn) {
                        ShopifyRequests.associateCustomer(new CheckoutCustomerTask(activity, discountFlag, 1));
                        return;
                    }
                    // Pending codes take priority: only the first one in the set's iteration order
                    // is applied here, with true as the second argument.
                    if (!BelritoApplication.instance.areDiscountCodesApplied()) {
                        Set<String> codes = BelritoApplication.instance.getPendingDiscountCodes();
                        if (codes != null) {
                            activity.applyDiscountCode((String) codes.stream().findFirst().get(), true);
                        }
                    } else if (BelritoApplication.instance.isStoredCodeApplied() || SessionManager.getStoredCode() == null) {
                        activity.runOnUiThread(new androidx.core.app.ResultDisplayRunnable(activity));
                    } else {
                        activity.applyDiscountCode(SessionManager.getStoredCode(), discountFlag);
                    }
                    activity.onCheckoutCreated();
                    return;
                }
                AppUtils.logFailure("createCheckout");
                activity.progressLayout.setVisibility(View.GONE);
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
                String warning = BelritoApplication.instance.getResources().getString(R.string.alert_title_warning);
                String title = warning.toUpperCase();
                // String.valueOf accepts a non-String first argument; an args array that is
                // absent, empty or starts with null falls back to the generic error text.
                String message = (args == null || args.length <= 0 || args[0] == null) ? activity.getString(R.string.ann_error_has_occured) : String.valueOf(args[0]);
                String okText = activity.getString(R.string.button_title_ok);
                alertDialogHelper.showAlert(title, message, okText, null, false);
                return;
            }
            default: {
                // Totals are refreshed on every discount outcome, before the branch on success.
                activity.progressLayout.setVisibility(View.GONE);
                activity.refreshTotals();
                if (success) {
                    activity.discountErrorLy.setVisibility(View.GONE);
                    activity.refreshBasket();
                    return;
                }
                // With discountFlag set, a failure shows no alert; every AppliedDiscount row is
                // deleted and the basket is redrawn.
                if (discountFlag) {
                    Realm realm = Realm.getDefaultInstance();
                    // Any open transaction is committed first, because Realm does not allow
                    // beginTransaction while a write transaction is already active.
                    if (realm.isInTransaction()) {
                        realm.commitTransaction();
                    }
                    realm.beginTransaction();
                    realm.checkIfValid();
                    realm.schema.getTable(AppliedDiscount.class).clear();
                    realm.commitTransaction();
                    realm.close();
                    activity.refreshBasket();
                    return;
                }
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
                String invalidDiscount = activity.getString(R.string.application_alert_title_invalid_discount);
                String title = invalidDiscount.toUpperCase();
                String message = (args == null || args.length <= 0) ? activity.getString(R.string.ann_error_has_occured) : (String) args[0];
                String okText = activity.getString(R.string.button_title_ok);
                alertDialogHelper.showIconAlert(R.drawable.warning_icon, title, message, okText.toUpperCase(), null, false);
                return;
            }
        }
    }
}
