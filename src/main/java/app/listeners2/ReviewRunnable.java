package app.listeners2;

import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.StoreCache;

import app.share.AlertDialogHelper;

public final class ReviewRunnable implements Runnable {
    // 0 scrolls the review to the bottom, anything else finishes the order
    public final int mode;
    public final CommonReviewFragment fragment;

    public ReviewRunnable(CommonReviewFragment commonReviewFragment, int mode) {
        this.mode = mode;
        this.fragment = commonReviewFragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // 130 is View.FOCUS_DOWN, which scrolls the review to its end.
                this.fragment.scrollView.fullScroll(130);
                return;
            default:
                CommonReviewFragment commonReviewFragment = fragment;
                // Re-enables the button, hides loading and clears the current order before the
                // success dialog appears.
                commonReviewFragment.placeOrderButton.setEnabled(true);
                commonReviewFragment.loadingLayout.setVisibility(8);
                StoreCache.getInstance().setOrder(null);
                // Confirming the dialog runs ReviewTaskRunnable mode 1, which leaves the review
                // for the main screen.
                new AlertDialogHelper(commonReviewFragment.getCurrentContext()).showSuccessDialog(new ReviewTaskRunnable(commonReviewFragment, 1));
                return;
        }
    }
}
