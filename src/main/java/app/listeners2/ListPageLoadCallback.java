/*
 * Moves a list page's answer from the callback's thread to the main thread. Success, results and
 * the fresh flag pass unchanged to BasketResultRunnable.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import app.callbacks2.BasketResultRunnable;
import app.shopify.callbacks.ResultCallback;

/**
 * The search service answered a page of a list fragment: the page is shown on the main thread
 * (a fresh first page replaces the rows); the progress view goes either way.
 */
public final class ListPageLoadCallback implements ResultCallback {
    public final BaseListFragment fragment;
    public final View progressView;
    public final boolean fresh;

    public ListPageLoadCallback(BaseListFragment fragment, View progressView, boolean fresh) {
        this.fragment = fragment;
        this.progressView = progressView;
        this.fresh = fresh;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // A fragment no longer attached to an activity drops the answer, and the progress view is
        // then left as it is.
        if (fragment.getActivity() == null) return;
        // A new FragmentListener is made for each answer; it only wraps the fragment.
        fragment.getActivity().runOnUiThread(
                new BasketResultRunnable(new FragmentListener(fragment), progressView, success, results, fresh));
    }
}
