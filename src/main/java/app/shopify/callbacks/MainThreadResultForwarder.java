package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.GraphCallResult;

/**
 * Hands a result from any thread to BlogArticlesRunnable on the main looper, together with the
 * tag, cache flag, client and event captured at construction.
 */
public final class MainThreadResultForwarder implements ResultCallback {

    public final ResultCallback listener;
    public final String tag;
    public final boolean cacheEnabled;
    public final com.shopify.buy3.Storefront.QueryRootQuery client;
    public final GraphCallResult result;

    public MainThreadResultForwarder(ResultCallback listener, String tag, boolean cacheEnabled, com.shopify.buy3.Storefront.QueryRootQuery client, GraphCallResult result) {
        this.listener = listener;
        this.tag = tag;
        this.cacheEnabled = cacheEnabled;
        this.client = client;
        this.result = result;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        ResultCallback listener2 = this.listener;
        String tag2 = this.tag;
        boolean cacheEnabled2 = this.cacheEnabled;
        com.shopify.buy3.Storefront.QueryRootQuery client2 = this.client;
        GraphCallResult result2 = this.result;
        // Because the work is posted, onResult returns before the listener runs, even when called
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new BlogArticlesRunnable(success, listener2, results, tag2, cacheEnabled2, client2, result2));
    }
}
