/*
 * Runs one of two steps on the review screen, chosen by mode: scrolling to the bottom, or
 * finishing a placed order.
 */
package app.listeners2;

import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.StoreCache;

import app.share.AlertDialogHelper;

public final class ReviewRunnable implements Runnable {
    // 0 scrolls the review to the bottom, anything else finishes the order
    public final int mode;
    public final CommonReviewFragment fragment;

    public ReviewRunnable(CommonReviewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Scrolls the review to its end.
                this.fragment.scrollView.fullScroll(View.FOCUS_DOWN);
                return;
            default:
                // Finishing resets the button and the loading layout and clears the cached order
                // with setOrder(null). It then hands the success dialog a ReviewTaskRunnable in
                // mode 1, which clears the checkout and returns to the main screen.
                fragment.placeOrderButton.setEnabled(true);
                fragment.loadingLayout.setVisibility(View.GONE);
                StoreCache.getInstance().setOrder(null);
                new AlertDialogHelper(fragment.getCurrentContext()).showSuccessDialog(new ReviewTaskRunnable(fragment, 1));
                return;
        }
    }
}
