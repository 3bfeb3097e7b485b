/*
 * Shows an alert with a fixed error message and an OK button, built through AlertDialogHelper on
 * the given activity. retry must also be a CollectionCallback, or the cast throws
 * ClassCastException before any dialog is built.
 */
package app.share;

import android.app.Activity;

import com.belrito.R;

import app.shopify.callbacks.CartSession;

/**
 * Shows a start-up error with a button that answers the retry callback "YES" (ConfirmLiveRunnable): the start-up
 * runs again.
 */
public class ErrorDialogHelper {
    public final Activity activity;

    public ErrorDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showError(CartSession session, Exception exception, int errorCode, BooleanCallback retry) {
        new AlertDialogHelper(activity).showAlert(activity.getString(R.string.ann_error_has_occured),
                activity.getString(R.string.button_title_ok),
                new app.callbacks2.ConfirmLiveRunnable((app.shopify.callbacks.CollectionCallback) retry, 0), false);
    }
}
