/*
 * Callback for the request that refreshes the recently viewed products. It passes the success
 * flag, the results and the fallback list to an ActionRunnable run on the UI thread of the search
 * fragment's activity. When the fragment is no longer attached to an activity, the result is
 * dropped.
 */
package com.belrito.base.fragment;

import androidx.fragment.app.FragmentActivity;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

import java.util.ArrayList;

import app.callbacks2.ActionRunnable;
import app.shopify.callbacks.OperationCallback;

/**
 * Hears the fresh copies of the recently viewed products and puts them in the search page's list;
 * when they can't be had, the copies kept in memory are shown.
 */
public final class RecentlyViewedCallback implements OperationCallback {
    public final SearchRecentAndPopularFragments fragment;
    public final ArrayList<?> fallback;

    public RecentlyViewedCallback(SearchRecentAndPopularFragments fragment, ArrayList<?> fallback) {
        this.fragment = fragment;
        this.fallback = fallback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) activity.runOnUiThread(new ActionRunnable(this, success, results, fallback));
    }
}
