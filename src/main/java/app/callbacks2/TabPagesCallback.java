/*
 * Counts down a shared counter as the tab-page requests of one product screen answer, whether they
 * succeed or not. The answer that brings the counter to zero moves to the main thread and sets the
 * shared tabsDone flag. It then completes the callback with true only if pagesDone is already
 * true. Every request's callback must get the same counter and flag holders.
 */
package app.callbacks2;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

import app.share.BooleanCallback;
import app.shopify.callbacks.OperationCallback;
import holders.BooleanHolder;
import holders.ObjectHolder;

/**
 * One of the tab-page requests of a product detail screen. The last of them to answer marks the
 * tab side done, and completes the tabs when the page side is done as well.
 */
public final class TabPagesCallback implements OperationCallback {
    public final Activity activity;
    public final ObjectHolder<AtomicInteger> remaining;
    public final BooleanHolder tabsDone;
    public final BooleanHolder pagesDone;
    public final BooleanCallback callback;

    public TabPagesCallback(Activity activity, ObjectHolder<AtomicInteger> remaining, BooleanHolder tabsDone,
                            BooleanHolder pagesDone, BooleanCallback callback) {
        this.activity = activity;
        this.remaining = remaining;
        this.tabsDone = tabsDone;
        this.pagesDone = pagesDone;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // With a start of 3, the third answer completes. Answers past that take the counter below
        // zero and are ignored.
        if (remaining.value.decrementAndGet() != 0) return;
        activity.runOnUiThread(() -> {
            tabsDone.value = true;
            if (pagesDone.value) callback.onComplete(true);
        });
    }
}
