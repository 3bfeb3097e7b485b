/*
 * Hands the outcome of a blog-article fetch to a ResultCallback when run. On success it checks
 * SessionManager.findBlogArticles on the default Realm instance and passes either args[0] or an
 * empty RealmList, each followed by cursor and hasMore. On failure it reports the query and
 * result, then passes only false.
 */
package app.shopify.callbacks;

import app.share.SessionManager;
import com.shopify.buy3.GraphCallResult;

public final class BlogArticlesRunnable implements Runnable {

    @Override
    public final void run() {
        if (success) {
            SessionManager.findBlogArticles(io.realm.Realm.getDefaultInstance());
            // On success the listener receives args[0] when the lookup finds at least one article,
            // so args must not be empty then. With none found, it receives an empty list.
            if (SessionManager.findBlogArticles(io.realm.Realm.getDefaultInstance()).size() > 0) {
                listener.onResult(true, args[0], cursor, hasMore);
            } else {
                listener.onResult(true, new io.realm.RealmList<>(), cursor, hasMore);
            }
        } else {
            // The report tags the call with the 'Shopify' source and the getBlogArticleByIds
            // operation. No cursor, hasMore or data follow the false.
            CheckoutErrorReporter.reportError(query, result, "Shopify", "getBlogArticleByIds", null);
            listener.onResult(false);
        }
    }

    public final boolean success;
    public final ResultCallback listener;
    public final Object[] args;
    public final String cursor;
    public final boolean hasMore;
    public final com.shopify.buy3.Storefront.QueryRootQuery query;
    public final GraphCallResult result;

    public BlogArticlesRunnable(boolean success, ResultCallback listener, Object[] args, String cursor, boolean hasMore, com.shopify.buy3.Storefront.QueryRootQuery query, GraphCallResult result) {
        this.success = success;
        this.listener = listener;
        this.args = args;
        this.cursor = cursor;
        this.hasMore = hasMore;
        this.query = query;
        this.result = result;
    }

}
