/*
 * Runs on the basket screen once a basket request ends, using the activity held by a
 * BasketResultHandler. It always hides the progress layout first, so the spinner clears even when
 * nothing else is shown. A success redraws both the basket and the totals. A failure with
 * showError false ends silently.
 */
package app.callbacks2;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

import app.share.AlertDialogHelper;

/**
 * A basket request answered with a dialog: success shows the basket again; a failure is shown in
 * a warning dialog when showError is set (the first result is its text, when there is one).
 */
public final class DialogCallbackRunnable implements Runnable {
    public final CommonBasketActivity.BasketResultHandler owner;
    public final boolean success;
    public final boolean showError;
    public final Object[] results;

    public DialogCallbackRunnable(CommonBasketActivity.BasketResultHandler owner, boolean success, boolean showError, Object[] results) {
        this.owner = owner;
        this.success = success;
        this.showError = showError;
        this.results = results;
    }

    @Override
    public void run() {
        CommonBasketActivity activity = owner.activity;
        activity.progressLayout.setVisibility(android.view.View.GONE);
        if (success) {
            activity.refreshBasket();
            activity.refreshTotals();
        } else if (showError) {
            // A null array, an empty array or a null first element falls back to the generic error
            // string.
            String message = results != null && results.length > 0 && results[0] != null
                    ? String.valueOf(results[0]) : activity.getString(R.string.ann_error_has_occured);
            // The title and button text are upper-cased from their string resources before the
            // dialog is shown.
            new AlertDialogHelper(activity).showIconAlert(R.drawable.warning_icon,
                    activity.getString(R.string.alert_title_warning).toUpperCase(), message,
                    activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
