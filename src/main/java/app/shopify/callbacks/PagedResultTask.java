package app.shopify.callbacks;

import android.app.Activity;

import app.model.SortOption;
import app.share.PageLoadListener;

import com.belrito.base.util.AppUtils;

import java.util.ArrayList;

/**
 * Adds one fetched page to accumulated, then either fetches again or reports the whole list to the
 * listener.
 */
public final class PagedResultTask implements Runnable {

    public final boolean success;
    public final Object[] results;
    public final io.realm.w0_2 accumulated;
    public final com.shopify.buy3.Storefront.Collection request;
    public final Activity activity;
    public final String shopDomain;
    public final PageLoadListener listener;
    public final SortOption owner;
    public final ArrayList items;

    public PagedResultTask(boolean success, Object[] results, io.realm.w0_2 accumulated, com.shopify.buy3.Storefront.Collection request, Activity activity, String shopDomain, PageLoadListener listener, SortOption owner, ArrayList items) {
        this.success = success;
        this.results = results;
        this.accumulated = accumulated;
        this.request = request;
        this.activity = activity;
        this.shopDomain = shopDomain;
        this.listener = listener;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] results = this.results;
        io.realm.w0_2 accumulated = this.accumulated;
        com.shopify.buy3.Storefront.Collection request = this.request;
        Activity activity = this.activity;
        String shopDomain = this.shopDomain;
        PageLoadListener listener = this.listener;
        SortOption owner = this.owner;
        ArrayList items = this.items;

        if (success) {
            io.realm.w0_2 page = (io.realm.w0_2) results[0];
            // A null page adds nothing, but paging still goes on or ends as usual.
            if (page != null) {
                accumulated.addAll(page);
            }
            // Both conditions must hold to fetch again. A whole page is added before this check,
            // so the count can pass the limit: with a limit of 50, 40 items held plus a 20-item
            // page gives 60.
            if (request.getProducts().getPageInfo().getHasNextPage() && accumulated.size() < AppUtils.getProductListLimit()) {
                // The value from the last element of request.getProducts().getEdges() seeds the next fetch, so that
                // list must not be empty here.
                CartSession.fetchPageWithQuery(activity,
                        ((com.shopify.buy3.Storefront.ProductEdge) request.getProducts().getEdges().get(request.getProducts().getEdges().size() - 1)).getCursor(),
                        shopDomain, listener, owner, accumulated, items);
            } else {
                listener.onPageLoaded(accumulated,
                        ((com.shopify.buy3.Storefront.ProductEdge) request.getProducts().getEdges().get(request.getProducts().getEdges().size() - 1)).getCursor(),
                        accumulated.size(),
                        request.getProducts().getPageInfo().getHasNextPage(),
                        request.getProducts().getFilters(), 0);
            }
        } else {
            // On failure the listener gets an empty list, no cursor and a count of 0, even if
            // pages were already collected.
            listener.onPageLoaded(new io.realm.w0_2<>(), null, 0, request.getProducts().getPageInfo().getHasNextPage(), null, 0);
        }
    }
}
