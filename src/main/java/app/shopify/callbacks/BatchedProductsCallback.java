/*
 * Receives one batch of a split product fetch. A clean Success is handed to a BatchedProductsSaver
 * on the main thread, together with the same counter and batch count, so the saver can judge
 * completion from the shared count. A failure is reported with its query and batch context, and
 * only the last answer to arrive may turn a failure into the final false.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.share.BooleanCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.Product;

/**
 * The answer to one batch of a product fetch split into batchCount queries. Every answer counts
 * on the shared counter before anything else, so ShopifyRequests.BatchedProductsSaver knows when
 * the last batch is in. A failed last batch completes the callback with false itself.
 */
public final class BatchedProductsCallback implements Function1 {
    public final Storefront.QueryRootQuery query;
    public final AtomicInteger counter;
    public final int batchCount;
    public final BooleanCallback callback;
    public final ArrayList<Product> products;

    public BatchedProductsCallback(Storefront.QueryRootQuery query, AtomicInteger counter, int batchCount, BooleanCallback callback, ArrayList<Product> products) {
        this.query = query;
        this.counter = counter;
        this.batchCount = batchCount;
        this.callback = callback;
        this.products = products;
    }

    @Override
    public Object invoke(Object result) {
        // Incremented before anything else, so every answer, good or bad, is counted exactly once.
        // calls includes this answer: with batchCount 3, the third answer to arrive sees 3.
        int calls = counter.incrementAndGet();
        // A Success that carries GraphQL errors is treated as a failure, so any partial data from
        // this batch is dropped.
        if (result instanceof GraphCallResult.Success && !((GraphCallResult.Success) result).response.hasErrors) {
            new Handler(Looper.getMainLooper()).post(new ShopifyRequests.BatchedProductsSaver((GraphCallResult) result, products, counter, batchCount, callback));
        } else {
            CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getShopifyProductsByIds", null);
            // Earlier failures are only reported; when the last answer is a success, the saver
            // decides the outcome instead.
            if (calls == batchCount) {
                callback.onComplete(false);
            }
        }
        // Function1 must return a value, so Kotlin's Unit instance is returned.
        return Unit.INSTANCE;
    }
}
