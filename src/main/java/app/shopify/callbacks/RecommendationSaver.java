/*
 * Wraps a ResultCallback so that a storage result, from whatever thread it arrives on, reaches the
 * wrapped callback later on the main thread.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/** The stored recommendations, handed to the callback on the main thread as its one result. */
public final class RecommendationSaver implements ResultCallback {
    public final ResultCallback callback;

    public RecommendationSaver(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... stored) {
        // Posting always defers the call to a later turn of the main looper, even when onResult
        // already runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                // Only the first stored value is passed on, and the rest are dropped.
                callback.onResult(true, stored[0]);
            } else {
                // On failure the callback gets no values at all.
                callback.onResult(false);
            }
        });
    }
}
