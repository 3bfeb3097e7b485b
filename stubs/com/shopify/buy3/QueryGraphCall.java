// Stand-in for the Shopify Buy SDK QueryGraphCall: a call of a Storefront.QueryRootQuery.
package com.shopify.buy3;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

public interface QueryGraphCall extends GraphCall<Storefront.QueryRoot> {
    @Override
    QueryGraphCall enqueue(Function1 callback);

    @Override
    QueryGraphCall enqueue(Handler callbackHandler, Function1 callback);

    @Override
    QueryGraphCall enqueue(Handler callbackHandler, RetryHandler<Storefront.QueryRoot> retryHandler, Function1 callback);
}
