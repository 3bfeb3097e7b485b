/*
 * Runs one closing UI step, chosen by which nullable field a constructor filled. Only listener is
 * final, and every constructor except the first sets it to null. run tests screen, receiver,
 * fragment, orderFragment and reviewCallback in that order, and falls back to UiCallback mode 0
 * over the listener when all of them are null. The receiver case builds a UiUpdateRunnable for the
 * address screen and runs it inline instead of posting it again.
 */
package androidx.core.view;

import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.GroupShowcaseFragment;

import java.util.Locale;

import app.callbacks2.ReviewDialogResultCallback;
import app.share.AlertDialogHelper;
import app.share.PageLoadListener;
import app.shopify.callbacks.UiCallback;

/**
 * A collection answered without products: the list ends with an empty page. With a group showcase
 * (after the fragment is destroyed): its pager lets go of the page fragments. With the orders
 * screen: the orders could not be loaded. With a review callback, it is the OK of the "review sent"
 * dialog and closes the write-review screen (RESULT_OK). With a ValueReceiver: the checkout page picked local
 * pickup, so its locations show. With a screen: the OK of its message, which closes it.
 */
public final class ScreenEndRunnable implements Runnable {
    /**
     * Used only by the final fallback in run. It is null for every constructor except the first.
     */
    public final PageLoadListener listener;

    public ScreenEndRunnable(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each constructor sets exactly one field. Because the fields are public, this order
        // decides the branch if a caller sets more than one later.
        if (screen != null) {
            screen.finish();
            return;
        }
        if (receiver != null) {
            // The address activity is reached through the receiver's owner and client, and the tag
            // 7 step of UiUpdateRunnable shows the pickup list.
            new androidx.appcompat.widget.UiUpdateRunnable(receiver.owner.client.activity).run();
            return;
        }
        if (fragment != null) {
            // A null pager is skipped instead of throwing, and the adapter is cleared only when a
            // pager is present.
            if (fragment.viewPager != null) fragment.viewPager.setAdapter(null);
            return;
        }
        if (orderFragment != null) {
            showOrdersError();
            return;
        }
        if (reviewCallback != null) {
            reviewCallback.activity.setResult(android.app.Activity.RESULT_OK);
            reviewCallback.activity.finish();
            return;
        }
        // Reached only when all five optional fields are null, which is the case for the listener
        // constructor.
        new UiCallback(listener, 0).run();
    }

    public GroupShowcaseFragment fragment;

    public ScreenEndRunnable(GroupShowcaseFragment fragment) {
        this.listener = null;
        this.fragment = fragment;
    }

    public CommonOrderFragment orderFragment;

    /** The orders could not be loaded: the progress goes, the empty view (a tap loads again) shows, and the error. */
    public ScreenEndRunnable(CommonOrderFragment fragment) {
        this.listener = null;
        this.orderFragment = fragment;
    }

    private void showOrdersError() {
        // Uses the same added check as UiUpdateRunnable's no-orders step, so a detached fragment
        // gets neither the view changes nor the alert.
        if (!orderFragment.isAdded()) return;
        orderFragment.progressBar.setVisibility(View.GONE);
        orderFragment.emptyView.setVisibility(View.VISIBLE);
        // The OK label is upper-cased in the device's default locale. The null and false arguments
        // are passed to showAlert as given.
        new AlertDialogHelper(orderFragment.getCurrentContext()).showAlert(
                orderFragment.getString(R.string.ann_error_has_occured),
                orderFragment.getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
    }

    public ReviewDialogResultCallback reviewCallback;

    public ScreenEndRunnable(ReviewDialogResultCallback reviewCallback) {
        this.listener = null;
        this.reviewCallback = reviewCallback;
    }

    public app.callbacks2.ValueReceiver receiver;

    public ScreenEndRunnable(app.callbacks2.ValueReceiver receiver) {
        this.listener = null;
        this.receiver = receiver;
    }

    public android.app.Activity screen;

    public ScreenEndRunnable(android.app.Activity screen) {
        this.listener = null;
        this.screen = screen;
    }
}
