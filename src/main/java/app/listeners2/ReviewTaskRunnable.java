package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AppUtils;

public final class ReviewTaskRunnable implements Runnable {
    // 0 hides the loading layout, anything else closes the review and returns to the main screen
    public final int mode;
    public final CommonReviewFragment fragment;

    public ReviewTaskRunnable(CommonReviewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.fragment.loadingLayout.setVisibility(View.GONE);
                return;
            default:
                // Loading is shown, the checkout id, the basket and the checkout are cleared and the
                // checkout screen answers OK before the review is left.
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                AppUtils.setCheckoutId(null);
                BelritoApplication.instance.clearOrder();
                fragment.getActivity().setResult(Activity.RESULT_OK);
                // finish() only schedules teardown, so the fragment can still start the main
                // screen afterwards, tagged with from=review.
                fragment.getActivity().finish();
                Class<?> activityClass = AppUtils.getActivityClass(AppUtils.getMainScreen(), true);
                Intent intent = new Intent(fragment.getCurrentContext(), activityClass);
                intent.putExtra("from", "review");
                fragment.startActivity(intent);
                return;
        }
    }
}
