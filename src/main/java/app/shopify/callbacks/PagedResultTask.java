/*
 * Pages through a collection's products on the main thread, adding each page in results[0] to the
 * shared accumulated list. While the collection reports a next page and the list is below
 * AppUtils.getProductListLimit(), it calls CartSession.fetchPageWithQuery with the last cursor,
 * the collection ID, the listener, the sort option, the same list and the filters. Otherwise the
 * listener gets the list, cursor, count, hasNextPage and the collection's filters.
 */
package app.shopify.callbacks;

import android.app.Activity;

import app.model.SortOption;
import app.share.PageLoadListener;

import com.belrito.base.util.AppUtils;

import java.util.ArrayList;

public final class PagedResultTask implements Runnable {

    public final boolean success;
    public final Object[] results;
    public final io.realm.RealmList accumulated;
    public final com.shopify.buy3.Storefront.Collection collection;
    public final Activity activity;
    public final String collectionId;
    public final PageLoadListener listener;
    public final SortOption sortOption;
    public final ArrayList filters;

    public PagedResultTask(boolean success, Object[] results, io.realm.RealmList accumulated, com.shopify.buy3.Storefront.Collection collection, Activity activity, String collectionId, PageLoadListener listener, SortOption sortOption, ArrayList filters) {
        this.success = success;
        this.results = results;
        this.accumulated = accumulated;
        this.collection = collection;
        this.activity = activity;
        this.collectionId = collectionId;
        this.listener = listener;
        this.sortOption = sortOption;
        this.filters = filters;
    }

    @Override
    public final void run() {

        if (success) {
            io.realm.RealmList page = (io.realm.RealmList) results[0];
            // A null page adds nothing, but the checks below still run, so a further page can
            // still be fetched.
            if (page != null) {
                accumulated.addAll(page);
            }
            // hasNextPage is tested first. For example, with no next page the listener gets the
            // list even if it holds only 5 items against a limit of 20.
            if (collection.getProducts().getPageInfo().getHasNextPage() && accumulated.size() < AppUtils.getProductListLimit()) {
                // The value from the last element of collection.getProducts().getEdges() seeds the next fetch, so that
                // list must not be empty here.
                CartSession.fetchPageWithQuery(activity,
                        ((com.shopify.buy3.Storefront.ProductEdge) collection.getProducts().getEdges().get(collection.getProducts().getEdges().size() - 1)).getCursor(),
                        collectionId, listener, sortOption, accumulated, filters);
            } else {
                // The filters reported here are those the server returned with the collection's
                // products, not the filters list passed in.
                listener.onPageLoaded(accumulated,
                        ((com.shopify.buy3.Storefront.ProductEdge) collection.getProducts().getEdges().get(collection.getProducts().getEdges().size() - 1)).getCursor(),
                        accumulated.size(),
                        collection.getProducts().getPageInfo().getHasNextPage(),
                        collection.getProducts().getFilters(), 0);
            }
        } else {
            // On failure, the listener gets an empty list, a null cursor and a zero count.
            // Partially accumulated items are not passed on, and collection must still be
            // non-null.
            listener.onPageLoaded(new io.realm.RealmList<>(), null, 0, collection.getProducts().getPageInfo().getHasNextPage(), null, 0);
        }
    }
}
