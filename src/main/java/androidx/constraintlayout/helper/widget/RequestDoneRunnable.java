/*
 * Bundles three unrelated UI steps into one Runnable keyed by a tag that each constructor sets.
 * run tests tag 2 first, then tag 0, and sends every other tag to the order adapter's loading
 * view, so tag 1 needs no test of its own. Callers are expected to run it on the main thread,
 * since every branch touches views or the activity.
 */
package androidx.constraintlayout.helper.widget;

import android.view.View;

import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.adapter.ReviewListAdapter;

/**
 * Main-thread endings, picked by constructor: 0 closes the forgot-password screen once the
 * reset mail is sent, 1 hides the order list's loading view after a reorder, 2 shows a review
 * list again after a vote that did not go through.
 */
public final class RequestDoneRunnable implements Runnable {
    public final int kind;
    /**
     * Stored as Object and cast in run without a check, so its class must match the tag the
     * constructor stored.
     */
    public final Object target;

    public RequestDoneRunnable(CommonForgotPasswordActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public RequestDoneRunnable(OrderShopifyAdapter adapter) {
        this.kind = 1;
        this.target = adapter;
    }

    @Override
    public void run() {
        // Any tag other than 2 or 0 is treated as the order adapter, so the three constructors are
        // the only safe way to build one.
        if (kind == 2) {
            ((ReviewListAdapter) target).notifyDataSetChanged();
        } else if (kind == 0) {
            ((CommonForgotPasswordActivity) target).finish();
        } else {
            ((OrderShopifyAdapter) target).loadingView.setVisibility(View.GONE);
        }
    }

    public RequestDoneRunnable(ReviewListAdapter adapter) {
        this.kind = 2;
        this.target = adapter;
    }
}
