package app.shopify.callbacks;

import android.app.Activity;

import com.shopify.buy3.GraphCallResult;
import app.model.SortOption;
import app.share.PageLoadListener;

import com.belrito.base.util.AppUtils;

import java.util.List;

/**
 * Adds one filtered product page to accumulated, then either fetches the next page or reports the
 * list with its filters.
 */
public final class ProductPageTask implements Runnable {

    public final boolean success;
    public final Object[] results;
    public final io.realm.RealmList accumulated;
    public final com.shopify.buy3.Storefront.SearchResultItemConnection connection;
    public final Activity activity;
    public final String searchText;
    public final String collectionId;
    public final List filters;
    public final List edges;
    public final SortOption sortOption;
    public final PageLoadListener listener;
    public final GraphCallResult result;

    public ProductPageTask(boolean success, Object[] results, io.realm.RealmList accumulated, com.shopify.buy3.Storefront.SearchResultItemConnection connection, Activity activity, String searchText, String collectionId, List filters, List edges, SortOption sortOption, PageLoadListener listener, GraphCallResult result) {
        this.success = success;
        this.results = results;
        this.accumulated = accumulated;
        this.connection = connection;
        this.activity = activity;
        this.searchText = searchText;
        this.collectionId = collectionId;
        this.filters = filters;
        this.edges = edges;
        this.sortOption = sortOption;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {

        if (success) {
            io.realm.RealmList page = (io.realm.RealmList) results[0];
            if (page != null) {
                // A null page adds nothing, but the limit check still runs.
                accumulated.addAll(page);
            }

            // The size is checked after the whole page is added, so the total can pass the limit:
            // with a limit of 50, 48 items held plus a 24-item page gives 72.
            if (accumulated.size() < AppUtils.getProductListLimit() && connection.getPageInfo().getHasNextPage()) {
                // The cursor of the last edge starts the next page. searchText, collectionId and
                // filters are passed unchanged so every page uses the same query. edges must not
                // be empty.
                CartSession.fetchFilteredPage(activity, searchText, collectionId, filters,
                        (String) ((com.shopify.buy3.Storefront.SearchResultItemEdge) edges.get(edges.size() - 1)).get("cursor"),
                        sortOption, listener, accumulated, null);
            } else {
                // When success is true the product filters come from the original result, so
                // result must be a GraphCallResult.Success.
                listener.onPageLoaded(accumulated,
                        (String) ((com.shopify.buy3.Storefront.SearchResultItemEdge) edges.get(edges.size() - 1)).get("cursor"),
                        accumulated.size(),
                        connection.getPageInfo().getHasNextPage(),
                        (List) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getSearch().get("productFilters"),
                        connection.getTotalCount());
            }
        } else {
            // On failure the list is empty with no cursor, but connection.getTotalCount() is still passed on.
            listener.onPageLoaded(new io.realm.RealmList<>(), null, 0, connection.getPageInfo().getHasNextPage(), null, connection.getTotalCount());
        }
    }
}
