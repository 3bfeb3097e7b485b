// Stand-in for the Shopify Buy SDK's QueryGraphCall implementation (see RealGraphCall).
package com.shopify.buy3.internal;

import android.os.Handler;

import com.shopify.buy3.GraphClient;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.RetryHandler;
import com.shopify.buy3.Storefront;

import kotlin.jvm.functions.Function1;

public final class RealQueryGraphCall extends RealGraphCall implements QueryGraphCall {
    public RealQueryGraphCall(GraphClient client, String text) {
        super(client, text);
    }

    @Override
    public QueryGraphCall enqueue(Function1 callback) {
        // Each enqueue starts a fresh run here, unlike the SDK, which rejects an already executed
        // call with IllegalStateException.
        run(null, null, callback);
        return this;
    }

    @Override
    public QueryGraphCall enqueue(Handler callbackHandler, Function1 callback) {
        run(callbackHandler, null, callback);
        return this;
    }

    @Override
    public QueryGraphCall enqueue(Handler callbackHandler, RetryHandler<Storefront.QueryRoot> retryHandler, Function1 callback) {
        run(callbackHandler, retryHandler, callback);
        return this;
    }
}
