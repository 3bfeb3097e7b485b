/*
 * Hands a boolean outcome to DialogActionRunnable along with the activity, dialog and message.
 * onResult posts it with argument 0 to the main looper, and onComplete posts it with argument 1 to
 * the calling thread's looper. The constructor's mode argument is not kept.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import app.share.BooleanCallback;
import app.share.ResultCallback;

import com.belrito.base.activity.BelritoBaseActivity;

public final class DialogResultCallback implements BooleanCallback, ResultCallback {
    public final AlertDialog dialog;
    public final BelritoBaseActivity activity;
    public final String message;

    public DialogResultCallback(BelritoBaseActivity activity, AlertDialog dialog, String message, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onResult(boolean success) {
        new Handler(Looper.getMainLooper()).post(new DialogActionRunnable(activity, this.dialog, success, this.message, 0));
    }

    @Override
    public void onComplete(boolean success) {
        // Looper.myLooper() is null on a thread without a looper, so onComplete needs to be called
        // from a thread that has one.
        new Handler(Looper.myLooper()).post(new DialogActionRunnable(activity, this.dialog, success, this.message, 1));
    }
}
