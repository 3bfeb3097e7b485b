package app.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shopify.callbacks.OperationCallback;

// Hands the request result to a DialogNavigationRunnable on the main thread
public final class DialogResultAction implements OperationCallback {
    /**
     * With 0, the runnable is built with context before args, which gives it kind 1 (article). Any
     * other value gives kind 0 (blog).
     */
    public final int kind;
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean success;

    public DialogResultAction(AlertDialog dialog, Context context, Boolean bool, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.context = context;
        this.success = bool;
    }

    @Override
    public final void onResult(boolean completed, Object[] results) {
        switch (this.kind) {
            case 0:
                AlertDialog alertDialog = this.dialog;
                Context context = this.context;
                Boolean bool = this.success;
                // Posted to the main looper so the dismiss and the activity start run on the UI
                // thread, whatever thread calls onResult.
                new Handler(Looper.getMainLooper()).post(new DialogNavigationRunnable(alertDialog, completed, context, results, bool));
                return;
            default:
                AlertDialog alertDialog2 = this.dialog;
                Context context2 = this.context;
                Boolean bool2 = this.success;
                new Handler(Looper.getMainLooper()).post(new DialogNavigationRunnable(alertDialog2, completed, results, context2, bool2));
                return;
        }
    }
}
