/*
 * Wraps a ResultCallback so that the outcome is handled on the main thread: the result list, or on
 * failure the list given at construction, goes to CatalogQueries.updateItems and then to the next
 * callback, which always sees success.
 */
package app.share;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.shopify.callbacks.ResultCallback;

public class MainThreadListCallback implements ResultCallback
{
    public final ResultCallback next;
    public final List items;

    public MainThreadListCallback(final ResultCallback next, final List items) {
        this.next = next;
        this.items = items;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... results) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // On success results[0] must be a List, since it is cast without a check.
                    CatalogQueries.updateItems((List)results[0]);
                    next.onResult(true, results[0]);
                }
                else {
                    // Falls back to the untranslated list
                    CatalogQueries.updateItems(items);
                    next.onResult(true, items);
                }
            }
        });
    }
}
