/*
 * Delivers the success flag to a BooleanCallback on the main thread by posting a DispatchRunnable
 * through a new main-looper Handler. Any results passed in are dropped.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.audio.DispatchRunnable;

public class MainThreadFlagCallback implements ResultCallback {

    public final app.share.BooleanCallback callback;

    public MainThreadFlagCallback(app.share.BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(success, this.callback));
    }
}
