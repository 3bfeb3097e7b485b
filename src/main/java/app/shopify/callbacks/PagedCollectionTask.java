/*
 * Collects product pages on the main thread until a size limit is met or the server has no more.
 * Each run adds the page in results[0] to the shared accumulated list. It then either asks
 * CartSession.fetchPage for the next page, passing the same list, sort option and listener, or
 * hands the accumulated products, the last cursor and the filters to the listener. Failure yields
 * an empty list.
 */
package app.shopify.callbacks;

import android.app.Activity;

import app.model.SortOption;
import app.share.PageLoadListener;

import com.belrito.base.util.AppUtils;

import java.util.List;

public final class PagedCollectionTask implements Runnable {

    public final boolean success;
    public final Object[] results;
    public final io.realm.RealmList accumulated;
    public final com.shopify.buy3.Storefront.ProductConnection connection;
    public final Activity activity;
    public final List edges;
    public final SortOption sortOption;
    public final PageLoadListener listener;

    public PagedCollectionTask(boolean success, Object[] results, io.realm.RealmList accumulated, com.shopify.buy3.Storefront.ProductConnection connection, Activity activity, List edges, SortOption sortOption, PageLoadListener listener) {
        this.success = success;
        this.results = results;
        this.accumulated = accumulated;
        this.connection = connection;
        this.activity = activity;
        this.edges = edges;
        this.sortOption = sortOption;
        this.listener = listener;
    }

    @Override
    public final void run() {

        if (success) {
            io.realm.RealmList page = (io.realm.RealmList) results[0];
            if (page != null) {
                accumulated.addAll(page);
            }

            // Example: with a limit of 20, 12 items accumulated and a next page available, another
            // fetch starts. At 20 or more items, or with no next page, the listener gets the list.
            if (accumulated.size() < AppUtils.getProductListLimit() && connection.getPageInfo().getHasNextPage()) {
                // The value from the last element of edges starts the next fetch, so edges must
                // not be empty here.
                CartSession.fetchPage(activity,
                        ((com.shopify.buy3.Storefront.ProductEdge) edges.get(edges.size() - 1)).getCursor(),
                        sortOption, listener, accumulated);
            } else {
                // The last edge's cursor is read here as well, so an empty edges list throws even
                // when no further fetch is made.
                listener.onPageLoaded(accumulated,
                        ((com.shopify.buy3.Storefront.ProductEdge) edges.get(edges.size() - 1)).getCursor(),
                        accumulated.size(),
                        connection.getPageInfo().getHasNextPage(),
                        connection.getFilters(), 0);
            }
        } else {
            // On failure, the listener gets a fresh empty list and a zero count, and items
            // gathered so far are not passed on. hasNextPage is still read from connection, so
            // connection must be non-null.
            listener.onPageLoaded(new io.realm.RealmList<>(), null, 0, connection.getPageInfo().getHasNextPage(), null, 0);
        }
    }
}
