package app.listeners2;

import android.app.Activity;
import android.content.Intent;

import com.belrito.BelritoApplication;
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
                // Loading is shown, the checkout id, the basket and the checkout are cleared and the
                // checkout screen answers OK before the review is left.
                commonReviewFragment.loadingLayout.setVisibility(0);
                AppUtils.setCheckoutId(null);
                BelritoApplication.instance.clearOrder();
                commonReviewFragment.getActivity().setResult(Activity.RESULT_OK);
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
