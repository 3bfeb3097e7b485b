package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.GraphCallResult;

/**
 * Hands a result from any thread to BlogArticlesRunnable on the main looper, together with the
 * cursor, hasMore flag, query and event captured at construction.
 */
public final class MainThreadResultForwarder implements ResultCallback {

    public final ResultCallback listener;
    public final String cursor;
    public final boolean hasMore;
    public final com.shopify.buy3.Storefront.QueryRootQuery query;
    public final GraphCallResult result;

    public MainThreadResultForwarder(ResultCallback listener, String cursor, boolean hasMore, com.shopify.buy3.Storefront.QueryRootQuery query, GraphCallResult result) {
        this.listener = listener;
        this.cursor = cursor;
        this.hasMore = hasMore;
        this.query = query;
        this.result = result;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // Because the work is posted, onResult returns before the listener runs, even when called
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new BlogArticlesRunnable(success, listener, results, cursor, hasMore, query, result));
    }
}
