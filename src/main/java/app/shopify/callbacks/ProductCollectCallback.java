/*
 * Forwards a Shopify query result to the main thread by posting a ProductsByIdsTask. That task
 * gets the result along with the query, the AtomicInteger counter, this request's index and the
 * BooleanCallback. invoke does no parsing and returns at once for any result type. The counter is
 * held by reference, so every callback built with the same AtomicInteger hands that same instance
 * to its task.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront.QueryRootQuery;

import java.util.concurrent.atomic.AtomicInteger;

import app.share.BooleanCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductCollectCallback implements Function1 {
    public final QueryRootQuery query;
    public final AtomicInteger counter;
    public final int index;
    public final BooleanCallback listener;

    public ProductCollectCallback(QueryRootQuery query, AtomicInteger counter, int index, BooleanCallback listener) {
        this.query = query;
        this.counter = counter;
        this.index = index;
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsTask(result, query, counter, index, listener));
        return Unit.INSTANCE;
    }
}
