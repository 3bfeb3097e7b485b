/*
 * Delivers one catalogue query result on the main thread: a Success without GraphQL errors passes
 * its data to the callback as true, and anything else is first reported, labelled "catalogQuery"
 * plus the mode, then answered false with a message.
 */
package app.shopify.callbacks;

import com.shopify.buy3.GraphCallResult;

/**
 * A catalogue query answered (CatalogQueryCallback), on the main thread: the query root's data goes
 * to the callback, or, once the error is reported under the mode, false with its message.
 */
public final class CatalogQueries implements Runnable {
    public final GraphCallResult event;
    public final com.shopify.buy3.Storefront.QueryRootQuery query;
    public final ResultCallback callback;
    public final int mode;

    public CatalogQueries(GraphCallResult event, com.shopify.buy3.Storefront.QueryRootQuery query, ResultCallback callback, int mode) {
        this.event = event;
        this.query = query;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Both checks are needed, because a Success can still carry GraphQL errors, and those take
        // the failure path below.
        if (event instanceof GraphCallResult.Success && !((GraphCallResult.Success) event).response.hasErrors) {
            callback.onResult(true, ((GraphCallResult.Success) event).response.data);
            return;
        }
        CheckoutErrorReporter.reportQueryError(query, event, "Shopify", "catalogQuery" + mode, null);
        // A Success that reaches this point has errors, so the text of its first error is used;
        // any other result is read as a Failure and gives its exception message.
        callback.onResult(false, event instanceof GraphCallResult.Success
                ? ((GraphCallResult.Success<?>) event).response.errors.get(0).message
                : ((GraphCallResult.Failure) event).error.getMessage());
    }
}
