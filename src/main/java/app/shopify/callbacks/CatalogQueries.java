package app.shopify.callbacks;

import results.CheckoutEvent;

/**
 * A catalogue query answered (CollectionCallback2), on the main thread: the query root's data goes
 * to the callback, or, once the error is reported under the mode, false with its message.
 */
public final class CatalogQueries implements Runnable {
    public final CheckoutEvent event;
    public final com.shopify.buy3.b_2.ba_2 query;
    public final ResultCallback callback;
    public final int mode;

    public CatalogQueries(CheckoutEvent event, com.shopify.buy3.b_2.ba_2 query, ResultCallback callback, int mode) {
        this.event = event;
        this.query = query;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (event instanceof CheckoutEvent.Success && !((CheckoutEvent.Success) event).state.hasErrors) {
            callback.onResult(true, ((CheckoutEvent.Success) event).state.cart);
            return;
        }
        CheckoutErrorReporter.reportQueryError(query, event, "Shopify", "catalogQuery" + mode, null);
        callback.onResult(false, event instanceof CheckoutEvent.Success
                ? ((CheckoutEvent.Success) event).state.errors.get(0).message
                : ((CheckoutEvent.Failure) event).error.getMessage());
    }
}
