/*
 * Takes the products connection out of a successful response. An empty page calls the listener at
 * once with the list built so far. Otherwise the edges are mapped to products and persisted, then
 * a PagedCollectionTask is posted to the main looper with the same list, edges, sort and listener.
 */
package task;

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
import app.shopify.callbacks.PagedCollectionTask;
import io.realm.RealmList;

/**
 * One page of the whole catalogue, answered: its products are stored, then PagedCollectionTask
 * adds them to the list and asks for the next page or hands the list over. A page without
 * products ends the list here.
 */
public final class PageLoadTask implements Runnable {
    public final RealmList products;
    public final GraphCallResult result;
    public final Activity activity;
    public final SortOption sortOption;
    public final PageLoadListener listener;

    public PageLoadTask(RealmList products, GraphCallResult result, Activity activity, SortOption sortOption, PageLoadListener listener) {
        this.products = products;
        this.result = result;
        this.activity = activity;
        this.sortOption = sortOption;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Precondition: result must be a GraphCallResult.Success, or the cast throws.
        Storefront.ProductConnection connection = (Storefront.ProductConnection) ((GraphCallResult.Success) result).response.data.get("products");
        List edges = connection != null ? connection.getEdges() : null;
        if (edges == null || edges.isEmpty()) {
            // Ends the list: the count is the number of products already gathered, no more pages
            // follow, and the filters come from the connection when there is one, otherwise null.
            listener.onPageLoaded(products, null, products.size(), false, connection != null ? connection.getFilters() : null, 0);
            return;
        }
        // Posting to the main looper makes PagedCollectionTask run on the main thread, whichever
        // thread the persist callback arrives on.
        DatabaseHelper.persistProducts(ModelMapper.toProducts(edges), (success, stored) ->
                new Handler(Looper.getMainLooper()).post(new PagedCollectionTask(success, stored, products, connection, activity, edges, sortOption, listener)));
    }
}
