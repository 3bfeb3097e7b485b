// Stand-in for the Shopify Buy SDK's GraphCall implementation: runs the operation text on the in-process Storefront
// (storefront.StorefrontServer) on a background thread and hands the GraphCallResult to the callback there, or
// through the given Handler.
package com.shopify.buy3.internal;

import android.os.Handler;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.RetryHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

abstract class RealGraphCall {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "storefront-call");
        t.setDaemon(true);
        return t;
    });
    final GraphClient client;
    final String text;

    RealGraphCall(GraphClient client, String text) {
        this.client = client;
        this.text = text;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void run(Handler handler, RetryHandler retry, Function1 callback) {
        POOL.execute(() -> {
            Object result;
            while (true) {
                try {
                    result = new GraphCallResult.Success<>(storefront.StorefrontServer.get().execute(text, client.shopDomain, client.accessToken));
                } catch (RuntimeException e) {
                    // Every failure is delivered as GraphError.Unknown here, while the SDK reports
                    // network, HTTP and parse failures as their own GraphError kinds.
                    result = new GraphCallResult.Failure(new GraphError.Unknown(e.getMessage(), e));
                }
                if (retry == null || !retry.retry(result)) break;
                try {
                    Thread.sleep(retry.getNextRetryDelayMs());
                } catch (InterruptedException e) {
                    break;
                }
            }
            Object r = result;
            if (handler != null) handler.post(() -> callback.invoke(r));
            else callback.invoke(r);
        });
    }
}
