/*
 * Runnable that passes a list to CatalogQueries.updateItems and then reports success with that
 * same list to a callback.
 */
package app.share;

import java.util.List;

import app.shopify.callbacks.ResultCallback;

public class ListApplyRunnable implements Runnable
{
    public final List items;
    public final ResultCallback callback;

    public ListApplyRunnable(final List items, final ResultCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs first, so the update has returned before the callback is called.
        CatalogQueries.updateItems(this.items);
        this.callback.onResult(true, this.items);
    }
}
