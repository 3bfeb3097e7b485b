package app.share;

import android.app.Activity;

import com.belrito.R;

import app.shopify.callbacks.CartSession;

/**
 * Shows a start-up error with a button that hands the answer to the retry callback.
 */
public class ErrorDialogHelper {
    public final Activity activity;

    public ErrorDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showError(CartSession session, Exception exception, int errorCode, BooleanCallback retry) {
        new AlertDialogHelper(activity).showAlert(activity.getString(R.string.ann_error_has_occured),
                activity.getString(R.string.button_title_ok), () -> retry.onComplete(true), false);
    }
}
