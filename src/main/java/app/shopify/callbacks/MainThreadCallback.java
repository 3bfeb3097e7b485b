/*
 * Passes a boolean completion to the main thread by posting a task through a Handler on the main
 * Looper. Mode 0 posts a BackgroundTask with the target, the status and the message. Any other
 * mode posts a DispatchTask with only the target and the message.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.listeners2.DispatchTask;
import app.share.BooleanCallback;
import app.tasks2.BackgroundTask;

import java.util.Objects;

public final class MainThreadCallback implements BooleanCallback {
    public final int mode;
    public final CartSession target;
    public final String message;

    @Override
    public final void onComplete(boolean status) {
        switch (mode) {
            case 0:
                // The target must be non-null; otherwise this fails before anything is posted.
                Objects.requireNonNull(target);
                new Handler(Looper.getMainLooper()).post(new BackgroundTask(target, status, message));
                return;
            default:
                Objects.requireNonNull(target);
                // The status value is dropped in this mode.
                new Handler(Looper.getMainLooper()).post(new DispatchTask(target, message));
        }

    }

    public MainThreadCallback(CartSession target, String message, int mode) {
        this.mode = mode;
        this.target = target;
        this.message = message;
    }

}
