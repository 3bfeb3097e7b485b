package app.shopify.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.model.SortOption;
import app.share.PageLoadListener;

/**
 * Holds everything PagedResultTask needs so the result can be handled on the main thread.
 */
public final class MainThreadResultCallback implements ResultCallback {
    public final Activity activity;
    public final PageLoadListener repository;
    public final io.realm.w0_2 filter;
    public final String tag;
    public final ArrayList filterItems;
    public final SortOption items;
    public final com.shopify.buy3.Storefront.Collection session;

    public MainThreadResultCallback(io.realm.w0_2 list, com.shopify.buy3.Storefront.Collection payload, Activity activity, String str, PageLoadListener collectionFilter, SortOption nodeOwner, ArrayList arrayList) {
        this.filter = list;
        this.session = payload;
        this.activity = activity;
        this.tag = str;
        this.repository = collectionFilter;
        this.items = nodeOwner;
        this.filterItems = arrayList;
    }

    // Hands the result over to the main thread
    @Override
    public final void onResult(boolean success, Object[] results) {
        // success and results are forwarded unchanged. The task always runs later on the main
        // looper, even when onResult is already called there.
        new Handler(Looper.getMainLooper()).post(new PagedResultTask(success, results, this.filter, this.session, this.activity, this.tag, this.repository, this.items, this.filterItems));
    }
}
