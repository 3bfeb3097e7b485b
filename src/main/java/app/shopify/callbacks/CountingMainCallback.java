/*
 * Moves a result onto the main thread: each onResult posts a CustomizeUpdateTask carrying the
 * shared counter, the success flag, the target count and the callback, and the results are
 * ignored.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks2.CustomizeUpdateTask;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingMainCallback implements ResultCallback {

    public final AtomicInteger counter;
    public final app.share.BooleanCallback callback;
    public final int target;

    public CountingMainCallback(AtomicInteger counter, int target, app.share.BooleanCallback callback) {
        this.counter = counter;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        // A new main-looper Handler is created per call, so the task runs on the main thread
        // whatever thread delivered the result.
        new Handler(Looper.getMainLooper()).post(new CustomizeUpdateTask(this.counter, success, this.target, this.callback));
    }
}
