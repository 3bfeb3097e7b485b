// Stand-in for the Shopify Buy SDK GraphCall: a query or mutation to send; the callback gets its GraphCallResult.
package com.shopify.buy3;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

/**
 * Lacks the SDK's cancel and clone.
 */
public interface GraphCall<T> {
    GraphCall<T> enqueue(Function1 callback);

    GraphCall<T> enqueue(Handler callbackHandler, Function1 callback);

    GraphCall<T> enqueue(Handler callbackHandler, RetryHandler<T> retryHandler, Function1 callback);
}
