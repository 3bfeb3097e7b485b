/*
 * Receives a request result and passes it, with the dialog and context, to a
 * DialogNavigationRunnable posted on the main looper. The dialog and screen work therefore runs on
 * the main thread whatever thread delivers the result.
 */
package app.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shopify.callbacks.OperationCallback;

// Hands the request result to a DialogNavigationRunnable on the main thread
public final class DialogResultAction implements OperationCallback {
    public final int kind;
    public final AlertDialog dialog;
    public final Context context;
    /**
     * Forwarded as the runnable's finishOnSuccess flag, not the request result.
     */
    public final Boolean success;

    public DialogResultAction(AlertDialog dialog, Context context, Boolean success, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.context = context;
        this.success = success;
    }

    @Override
    public final void onResult(boolean completed, Object[] results) {
        switch (this.kind) {
            case 0:
                // Kind 0 uses the context-first constructor, so it opens the article screen.
                new Handler(Looper.getMainLooper()).post(new DialogNavigationRunnable(dialog, completed, context, results, success));
                return;
            default:
                // Every other kind uses the args-first constructor and opens the blog list.
                new Handler(Looper.getMainLooper()).post(new DialogNavigationRunnable(dialog, completed, results, context, success));
                return;
        }
    }
}
