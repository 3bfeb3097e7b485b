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
    public final io.realm.w0_2 accumulated;
    public final com.shopify.buy3.Storefront.SearchResultItemConnection request;
    public final Activity activity;
    public final String shopDomain;
    public final String collectionId;
    public final List filters;
    public final List edges;
    public final SortOption callback;
    public final PageLoadListener listener;
    public final GraphCallResult result;

    public ProductPageTask(boolean success, Object[] results, io.realm.w0_2 accumulated, com.shopify.buy3.Storefront.SearchResultItemConnection request, Activity activity, String shopDomain, String collectionId, List filters, List edges, SortOption callback, PageLoadListener listener, GraphCallResult result) {
        this.success = success;
        this.results = results;
        this.accumulated = accumulated;
        this.request = request;
        this.activity = activity;
        this.shopDomain = shopDomain;
        this.collectionId = collectionId;
        this.filters = filters;
        this.edges = edges;
        this.callback = callback;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] results = this.results;
        io.realm.w0_2 accumulated = this.accumulated;
        com.shopify.buy3.Storefront.SearchResultItemConnection request = this.request;
        Activity activity = this.activity;
        String shopDomain = this.shopDomain;
        String collectionId = this.collectionId;
        List filters = this.filters;
        List edges = this.edges;
        SortOption callback = this.callback;
        PageLoadListener listener = this.listener;
        GraphCallResult result = this.result;

        if (success) {
            io.realm.w0_2 page = (io.realm.w0_2) results[0];
            if (page != null) {
                // A null page adds nothing, but the limit check still runs.
                accumulated.addAll(page);
            }

            // The size is checked after the whole page is added, so the total can pass the limit:
            // with a limit of 50, 48 items held plus a 24-item page gives 72.
            if (accumulated.size() < AppUtils.getProductListLimit() && request.getPageInfo().getHasNextPage()) {
                // The cursor of the last edge starts the next page. shopDomain, collectionId and
                // filters are passed unchanged so every page uses the same query. edges must not
                // be empty.
                CartSession.fetchFilteredPage(activity, shopDomain, collectionId, filters,
                        (String) ((com.shopify.buy3.Storefront.SearchResultItemEdge) edges.get(edges.size() - 1)).get("cursor"),
                        callback, listener, accumulated, null);
            } else {
                // When success is true the product filters come from the original result, so
                // result must be a GraphCallResult.Success.
                listener.onPageLoaded(accumulated,
                        (String) ((com.shopify.buy3.Storefront.SearchResultItemEdge) edges.get(edges.size() - 1)).get("cursor"),
                        accumulated.size(),
                        request.getPageInfo().getHasNextPage(),
                        (List) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getSearch().get("productFilters"),
                        request.getTotalCount());
            }
        } else {
            // On failure the list is empty with no cursor, but request.getTotalCount() is still passed on.
            listener.onPageLoaded(new io.realm.w0_2<>(), null, 0, request.getPageInfo().getHasNextPage(), null, request.getTotalCount());
        }
    }
}
