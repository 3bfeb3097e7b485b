/*
 * Receives a paged product result on any thread and re-posts it to the main looper as a
 * PagedResultTask. The task carries the product list, collection, activity, collection id,
 * listener, sort option and filters this callback was built with. All handling of the success flag
 * and the results happens in that task.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.model.SortOption;
import app.share.PageLoadListener;

public final class MainThreadResultCallback implements ResultCallback {
    public final Activity activity;
    public final PageLoadListener listener;
    public final io.realm.RealmList products;
    public final String collectionId;
    public final ArrayList filters;
    public final SortOption sortOption;
    public final com.shopify.buy3.Storefront.Collection collection;

    public MainThreadResultCallback(io.realm.RealmList products, com.shopify.buy3.Storefront.Collection collection, Activity activity, String collectionId, PageLoadListener listener, SortOption sortOption, ArrayList filters) {
        this.products = products;
        this.collection = collection;
        this.activity = activity;
        this.collectionId = collectionId;
        this.listener = listener;
        this.sortOption = sortOption;
        this.filters = filters;
    }

    // Hands the result over to the main thread
    @Override
    public final void onResult(boolean success, Object[] results) {
        // A new main-looper Handler is made on each call, and the task runs later, after onResult
        // has returned.
        new Handler(Looper.getMainLooper()).post(new PagedResultTask(success, results, this.products, this.collection, this.activity, this.collectionId, this.listener, this.sortOption, this.filters));
    }
}
