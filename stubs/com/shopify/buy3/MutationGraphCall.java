// Stand-in for the Shopify Buy SDK MutationGraphCall: a call of a Storefront.MutationQuery.
package com.shopify.buy3;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

public interface MutationGraphCall extends GraphCall<Storefront.Mutation> {
    @Override
    MutationGraphCall enqueue(Function1 callback);

    @Override
    MutationGraphCall enqueue(Handler callbackHandler, Function1 callback);

    @Override
    MutationGraphCall enqueue(Handler callbackHandler, RetryHandler<Storefront.Mutation> retryHandler, Function1 callback);
}
