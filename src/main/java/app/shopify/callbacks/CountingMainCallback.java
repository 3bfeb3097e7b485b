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

    public CountingMainCallback(AtomicInteger atomicInteger, int i, app.share.BooleanCallback completionCallback) {
        this.counter = atomicInteger;
        this.target = i;
        this.callback = completionCallback;
    }

    /**
     * Each result posts its own task to the main thread. The task carries the shared counter, the
     * target and the callback, so all results see the same counter.
     */
    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        new Handler(Looper.getMainLooper()).post(new CustomizeUpdateTask(this.counter, z, this.target, this.callback));
    }
}
