package app.shopify.callbacks;

import app.graph.CheckoutEvent;
import model.Product;
import app.share.BooleanCallback;
import app.share.ModelMapper;
import app.share.SessionManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles one response of a batch. Every response, whether it fails or succeeds, must advance the
 * shared counter, or the batch callback never fires.
 */
public final class ProductsByIdsTask implements Runnable {

    public final CheckoutEvent source;
    public final com.shopify.buy3.b_2.ba_2 client;
    public final AtomicInteger counter;
    public final int total;
    public final BooleanCallback callback;

    public ProductsByIdsTask(CheckoutEvent source, com.shopify.buy3.b_2.ba_2 client, AtomicInteger counter, int total, BooleanCallback callback) {
        this.source = source;
        this.client = client;
        this.counter = counter;
        this.total = total;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CheckoutEvent source = this.source;
        com.shopify.buy3.b_2.ba_2 client = this.client;
        AtomicInteger counter = this.counter;
        int total = this.total;
        BooleanCallback callback = this.callback;

        if (source instanceof CheckoutEvent.Success) {
            CheckoutEvent.Success success = (CheckoutEvent.Success) source;
            // A response with errors is still used when CartSession finds usable data in it. Only
            // errors with no usable data count as a failure.
            if (success.response.hasErrors && !CartSession.hasUsableData(source)) {
                CheckoutErrorReporter.reportError(client, source, "Shopify", "getShopifyProductsByIds", null);
                counter.getAndIncrement();
                // Only the call that brings the counter exactly to total fires the callback.
                // onComplete receives true even when this last response failed.
                if (counter.get() == total) {
                    callback.onComplete(true);
                }
            } else {
                ArrayList products = new ArrayList<>();
                for (com.shopify.buy3.b_2.x7_2 node : ((com.shopify.buy3.b_2.aa_2) success.response.data).r()) {
                    // Null nodes and nodes that map to null are dropped, so products can be
                    // shorter than the response list, down to empty.
                    if (node != null) {
                        Product product = ModelMapper.toProduct((com.shopify.buy3.b_2.d9_2) node);
                        if (product != null) {
                            products.add(product);
                        }
                    }
                }
                io.realm.m0_2.V();
                // On this path CountingMainCallback advances the counter instead of this method.
                SessionManager.saveProducts(products, new CountingMainCallback(counter, total, callback));
            }
        } else {
            CheckoutErrorReporter.reportError(client, source, "Shopify", "getShopifyProductsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == total) {
                callback.onComplete(true);
            }
        }
    }
}
