package app.shopify.callbacks;

import androidx.annotation.Nullable;

public class RetryFlagCallback implements ResultCallback {

    public final app.share.CompletionCallback callback;

    public RetryFlagCallback(app.share.CompletionCallback callback) {
        this.callback = callback;
    }

    /**
     * Forwards the flag at once on the calling thread. Extra arguments are dropped.
     */
    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        this.callback.onComplete(z);
    }
}
