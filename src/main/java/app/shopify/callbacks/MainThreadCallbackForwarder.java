/*
 * Forwards a result to a BooleanCallback on the main thread: onResult posts a kind 1
 * AuthResultRunnable with the success flag and callback through a main-looper Handler, and ignores
 * any results.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks2.AuthResultRunnable;
import app.share.BooleanCallback;

public class MainThreadCallbackForwarder implements ResultCallback {

    public final BooleanCallback callback;

    public MainThreadCallbackForwarder(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        new Handler(Looper.getMainLooper()).post(new AuthResultRunnable(success, callback, 1));
    }
}
