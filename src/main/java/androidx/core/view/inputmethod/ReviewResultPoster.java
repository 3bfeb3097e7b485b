/*
 * Posts a ReviewActionRunnable built from the fragment, the results and the mode to the activity's
 * UI thread. This class only forwards them and cannot be instantiated.
 */
package androidx.core.view.inputmethod;

import android.app.Activity;

import com.belrito.base.fragment.CommonReviewFragment;

import app.listeners2.ReviewActionRunnable;

/**
 * Hands a checkout-review result to the review screen on the UI thread: mode 0 binds the checkout,
 * 1 to 3 show its message, any other the place-order warning (see ReviewActionRunnable).
 */
public final class ReviewResultPoster {
    private ReviewResultPoster() {
    }

    public static void post(CommonReviewFragment fragment, Object[] results, int mode, Activity activity) {
        // runOnUiThread runs the task at once when already on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(new ReviewActionRunnable(fragment, results, mode));
    }
}
