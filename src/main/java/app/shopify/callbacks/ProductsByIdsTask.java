/*
 * Handles one batch of a products-by-IDs query that counts toward a shared total. A failed call,
 * or a Success that has errors and no usable data, is reported and adds one to the shared counter.
 * Otherwise each non-null node is mapped to a Product, null mappings are dropped, and the list is
 * saved through SessionManager with a CountingMainCallback built on the same counter, total and
 * callback.
 */
package app.shopify.callbacks;

import com.shopify.buy3.GraphCallResult;
import model.Product;
import app.share.BooleanCallback;
import app.share.ModelMapper;
import app.share.SessionManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProductsByIdsTask implements Runnable {

    public final GraphCallResult result;
    public final com.shopify.buy3.Storefront.QueryRootQuery query;
    /**
     * The counter is shared across all batches of one request. On the error paths each batch adds
     * one to it.
     */
    public final AtomicInteger counter;
    public final int total;
    public final BooleanCallback callback;

    public ProductsByIdsTask(GraphCallResult result, com.shopify.buy3.Storefront.QueryRootQuery query, AtomicInteger counter, int total, BooleanCallback callback) {
        this.result = result;
        this.query = query;
        this.counter = counter;
        this.total = total;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (result instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) result;
            // A Success with errors still takes the saving path when CartSession.hasUsableData
            // accepts it, so partial data can be stored.
            if (success.response.hasErrors && !CartSession.hasUsableData(result)) {
                CheckoutErrorReporter.reportError(query, result, "Shopify", "getShopifyProductsByIds", null);
                counter.getAndIncrement();
                // Example: with a total of 3 and two batches already counted, this increment makes
                // 3 and onComplete(true) runs, even though this batch failed.
                if (counter.get() == total) {
                    callback.onComplete(true);
                }
            } else {
                ArrayList products = new ArrayList<>();
                for (com.shopify.buy3.Storefront.Node node : ((com.shopify.buy3.Storefront.QueryRoot) success.response.data).getNodes()) {
                    if (node != null) {
                        // The cast assumes every non-null node is a Storefront Product. A node of
                        // another type throws ClassCastException.
                        Product product = ModelMapper.toProduct((com.shopify.buy3.Storefront.Product) node);
                        if (product != null) {
                            products.add(product);
                        }
                    }
                }
                io.realm.Realm.getDefaultInstance();
                // The counter is not incremented on this path. Instead it is handed to
                // CountingMainCallback together with total and callback.
                SessionManager.saveProducts(products, new CountingMainCallback(counter, total, callback));
            }
        } else {
            CheckoutErrorReporter.reportError(query, result, "Shopify", "getShopifyProductsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == total) {
                callback.onComplete(true);
            }
        }
    }
}
