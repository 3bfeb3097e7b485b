// Stand-in for the Shopify Buy SDK's MutationGraphCall implementation (see RealGraphCall).
package com.shopify.buy3.internal;

import android.os.Handler;

import com.shopify.buy3.GraphClient;
import com.shopify.buy3.MutationGraphCall;
import com.shopify.buy3.RetryHandler;
import com.shopify.buy3.Storefront;

import kotlin.jvm.functions.Function1;

public final class RealMutationGraphCall extends RealGraphCall implements MutationGraphCall {
    public RealMutationGraphCall(GraphClient client, String text) {
        super(client, text);
    }

    @Override
    public MutationGraphCall enqueue(Function1 callback) {
        // A second enqueue runs the call again here; the SDK throws IllegalStateException for an
        // executed call.
        run(null, null, callback);
        return this;
    }

    @Override
    public MutationGraphCall enqueue(Handler callbackHandler, Function1 callback) {
        run(callbackHandler, null, callback);
        return this;
    }

    @Override
    public MutationGraphCall enqueue(Handler callbackHandler, RetryHandler<Storefront.Mutation> retryHandler, Function1 callback) {
        run(callbackHandler, retryHandler, callback);
        return this;
    }
}
