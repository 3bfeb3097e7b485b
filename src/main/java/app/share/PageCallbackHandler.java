/*
 * Forwards a result to the main thread by posting an ActionRunnable that carries the success flag,
 * the result array, the wrapped callback and the page; nothing else is done on the calling thread.
 */
package app.share;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callbacks2.ActionRunnable;
import app.shopify.callbacks.ResultCallback;
import model.Page;

public class PageCallbackHandler implements ResultCallback
{
    public final ResultCallback callback;
    public final Page page;

    public PageCallbackHandler(final ResultCallback callback, final Page page) {
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... array) {
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(success, array, this.callback, this.page));
    }
}
