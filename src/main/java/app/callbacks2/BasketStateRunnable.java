/*
 * Runs on the basket screen after a basket request and either redraws the basket or shows a
 * message dialog through AlertDialogHelper.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

import app.share.AlertDialogHelper;

/**
 * Applies a basket request's outcome on the basket screen: success redraws the basket, failure
 * shows the error text of the first result (or the generic one).
 */
public final class BasketStateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final Object[] results;

    public BasketStateRunnable(CommonBasketActivity activity, boolean success, Object[] results, int mode) {
        this.activity = activity;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        if (success) {
            activity.refreshBasket();
            return;
        }
        // A non-null first result is turned into text with String.valueOf; for example, results
        // {"Out of stock"} shows that text. A null array, an empty array or a null first element
        // falls back to the basket error string.
        String message = results != null && results.length > 0 && results[0] != null
                ? String.valueOf(results[0]) : activity.getString(com.belrito.R.string.basket_alert_message_error);
        new AlertDialogHelper(activity).showMessage(message, null, null, false);
    }
}
