/*
 * Bridges a result that may arrive on a worker thread to the main looper. All the work happens in
 * DispatchTask; this class keeps only the three values handed to it.
 */
package app.share;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.shopify.callbacks.ResultCallback;
import app.tasks.DispatchTask;

/**
 * Moves the result to the main thread. DispatchTask receives the status, the results and the
 * stored items, list and callback.
 */
public class ProductListTranslationCallback implements ResultCallback {
    public final ArrayList items;
    public final List targetList;
    public final ResultCallback callback;

    public ProductListTranslationCallback(ArrayList items, List targetList, ResultCallback callback) {
        this.items = items;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean status, @Nullable Object... results) {
        // A new main-looper Handler is made on each call, and results go to DispatchTask exactly
        // as received.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(status, results, this.items, this.targetList, this.callback));
    }
}
