/*
 * Wraps either a search listener or a CartSession and forwards each result to the main thread,
 * taking the path set by the constructor's mode. The search path posts a DispatchRunnable built
 * from only success and args, through the listener's activity. The cart path posts a
 * BackgroundTask that also carries the session. target is stored as Object and cast back for each
 * mode.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import app.audio.DispatchRunnable;
import app.shopify.callbacks.CartSession;
import app.shopify.callbacks.ResultCallback;
import app.tasks2.BackgroundTask;

import java.util.Objects;

/**
 * Hands results to the main thread. Mode 0 (search listener) uses its activity's runOnUiThread.
 * Mode 1 (CartSession) posts to a main-looper Handler.
 */
public final class MainThreadResultCallback implements ResultCallback {
    public final int mode;
    public final Object target;

    public MainThreadResultCallback(CartSession target) {
        this.mode = 1;
        this.target = target;
    }

    public MainThreadResultCallback(SearchQueryListener target) {
        this.mode = 0;
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        switch (this.mode) {
            case 0: {
                ((SearchQueryListener) this.target).activity.runOnUiThread(new DispatchRunnable(success, args));
                return;
            }
            default: {
                CartSession cartSession = (CartSession) this.target;
                // Throws NullPointerException at once if the constructor got null, not later
                // inside the posted task.
                Objects.requireNonNull(cartSession);
                // Handler.post always queues the task, even on the main thread. runOnUiThread runs
                // it at once there.
                new Handler(Looper.getMainLooper()).post(new BackgroundTask(cartSession, success, args));
                return;
            }
        }
    }
}
