/*
 * Adapts a ResultCallback to a BooleanCallback: onResult passes only the success flag on, on the
 * calling thread, and ignores the results.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

public class RetryFlagCallback implements ResultCallback {

    public final app.share.BooleanCallback callback;

    public RetryFlagCallback(app.share.BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        this.callback.onComplete(success);
    }
}
