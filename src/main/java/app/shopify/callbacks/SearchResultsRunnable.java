/*
 * Handles one page of a search answer, cast as a success without checking, so it must only run for
 * a successful call. It pulls out the search connection's edges. An empty or missing page ends the
 * paging directly through the listener. A full page is persisted first, and the continuation
 * carrying all of this page's state is posted to the main looper.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

import java.util.List;

import app.model.SortOption;
import app.share.DatabaseHelper;
import app.share.ModelMapper;
import app.share.PageLoadListener;
import io.realm.RealmList;

/**
 * One page of a product search, answered: its products are stored, then ProductPageTask adds them
 * to the list and asks for the next page or hands the list over with the search's filters. A page
 * without results ends the list here.
 */
public final class SearchResultsRunnable implements Runnable {
    /**
     * Products gathered from earlier pages; handed unchanged to the listener or to
     * ProductPageTask.
     */
    public final RealmList products;
    public final GraphCallResult result;
    public final Activity activity;
    public final String searchText;
    public final String collectionId;
    public final List filters;
    public final SortOption sortOption;
    public final PageLoadListener listener;

    public SearchResultsRunnable(RealmList products, GraphCallResult result, Activity activity, String searchText, String collectionId,
                                 List filters, SortOption sortOption, PageLoadListener listener) {
        this.products = products;
        this.result = result;
        this.activity = activity;
        this.searchText = searchText;
        this.collectionId = collectionId;
        this.filters = filters;
        this.sortOption = sortOption;
        this.listener = listener;
    }

    @Override
    public void run() {
        // This cast assumes a GraphCallResult.Success and would throw on any other result.
        Storefront.QueryRoot data = (Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data;
        Storefront.SearchResultItemConnection search = data != null ? data.getSearch() : null;
        // The edges are read through the generic get, so a response without that field gives null,
        // which is treated like an empty page.
        List edges = search != null ? (List) search.get("edges") : null;
        if (edges == null || edges.isEmpty()) {
            // Last call of the paging: no cursor, no next page, and the count of products gathered
            // so far. It also passes the search's product filters and its total count, which is 0
            // when absent. For example, a page with no edges after 40 gathered products reports 40
            // and false.
            listener.onPageLoaded(products, null, products.size(), false, search != null ? (List) search.get("productFilters") : null,
                    search != null && search.getTotalCount() != null ? search.getTotalCount() : 0);
            return;
        }
        // The store callback may arrive off the main thread, so the next step is posted to the
        // main looper. The raw edges and the whole result go along with the saved products.
        DatabaseHelper.persistProducts(ModelMapper.toProducts(edges), (success, stored) ->
                new Handler(Looper.getMainLooper()).post(new ProductPageTask(success, stored, products, search, activity, searchText,
                        collectionId, filters, edges, sortOption, listener, result)));
    }
}
