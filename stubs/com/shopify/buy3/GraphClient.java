// Stand-in for the Shopify SDK GraphClient: runs each query/mutation on the in-process Storefront (storefront.StorefrontServer)
// for the client's shop and token on a background thread and hands the GraphCallResult to the callback there, or through the given Handler.
package com.shopify.buy3;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

public class GraphClient {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "storefront-call");
        t.setDaemon(true);
        return t;
    });
    public final app.graph.GraphClientConfig.Builder config = new app.graph.GraphClientConfig.Builder();
    /** The shop the client asks, and the storefront access token it sends. */
    public final String shopDomain;
    public final String accessToken;

    /** configure gets the GraphClientConfig.Builder, as CacheSetupLambda/ArticleLoadLambda(application) expect. */
    public GraphClient(android.content.Context context, String shopDomain, String accessToken, Function1 configure) {
        this.shopDomain = shopDomain;
        this.accessToken = accessToken;
        configure.invoke(config);
    }

    public v9.e_2 b(b_2.v7_2 mutation) {
        return new v9.e_2(this, mutation.toString());
    }

    public v9.e_2 mutateGraph(b_2.v7_2 mutation) {
        return b(mutation);
    }

    public v9.f_2 c(b_2.ba_2 query) {
        return new v9.f_2(this, query == null ? null : query.toString());
    }

    public v9.f_2 query(b_2.ba_2 query) {
        return c(query);
    }

    public v9.f_2 queryGraph(b_2.ba_2 query) {
        return c(query);
    }

    @SuppressWarnings("unchecked")
    public static void run(GraphClient client, String text, Handler handler, app.graph.RetryPolicy retry, Function1 callback) {
        POOL.execute(() -> {
            Object result;
            for (int attempt = 1; ; attempt++) {
                try {
                    result = new u9.b_2.b_3<>(storefront.StorefrontServer.get().execute(text, client.shopDomain, client.accessToken));
                } catch (RuntimeException e) {
                    result = new u9.b_2.a_2<>(e);
                }
                long delay = retry == null ? -1 : retry.retryDelay(result, attempt);
                if (delay < 0) break;
                try {
                    Thread.sleep(delay);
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
