package app.listeners2;

import android.content.Intent;

import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AppUtils;

public final class ReviewTaskRunnable implements Runnable {
    // 0 hides the loading layout, anything else closes the review and returns to the main screen
    public final int mode;
    public final CommonReviewFragment fragment;

    public ReviewTaskRunnable(CommonReviewFragment commonReviewFragment, int mode) {
        this.mode = mode;
        this.fragment = commonReviewFragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.fragment.loadingLayout.setVisibility(8);
                return;
            default:
                CommonReviewFragment commonReviewFragment = fragment;
                // Loading is shown and the checkout id is cleared before the review is left.
                commonReviewFragment.loadingLayout.setVisibility(0);
                AppUtils.setCheckoutId(null);
                // finish() only schedules teardown, so the fragment can still start the main
                // screen afterwards, tagged with from=review.
                commonReviewFragment.getActivity().finish();
                Class<?> activityClass = AppUtils.getActivityClass(AppUtils.getMainScreen(), true);
                Intent intent = new Intent(commonReviewFragment.getCurrentContext(), activityClass);
                intent.putExtra("from", "review");
                commonReviewFragment.startActivity(intent);
                return;
        }
    }
}
