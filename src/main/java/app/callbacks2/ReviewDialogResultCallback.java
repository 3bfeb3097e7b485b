/*
 * Moves a review request's outcome to the UI thread by running a BackgroundTask built from this
 * callback, the dialog and the success flag; the results array, which may be null, is not passed
 * on.
 */
package app.callbacks2;

import android.app.AlertDialog;

import androidx.annotation.Nullable;

import app.shopify.callbacks.ResultCallback;
import app.tasks2.BackgroundTask;

import com.belrito.base.activity.CommonCreateReviewListActivity;

public class ReviewDialogResultCallback implements ResultCallback {
    public final CommonCreateReviewListActivity activity;
    public final AlertDialog dialog;

    public ReviewDialogResultCallback(CommonCreateReviewListActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, final @Nullable Object... results) {
        activity.runOnUiThread(new BackgroundTask(this, dialog, success));
    }
}
