/*
 * Holds one of three screens with a tag, and run calls the matching method: refreshBasket for tag
 * 1, the review adapter's notifyDataSetChanged for tag 2, and showLoginError for anything else.
 * Only the constructors set the tag, so the fallthrough is reached only by the login case, tag 0.
 */
package androidx.core.app;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonReviewListActivity;

/**
 * Main-thread steps, picked by constructor: 0 a sign-in that did not go through, the login error
 * shows; 1 a new checkout that has no discount code to apply, the basket is shown as it is;
 * 2 a page of reviews answered, the list shows what it holds.
 */
public final class ResultDisplayRunnable implements Runnable {
    public final int kind;
    /**
     * Cast by tag in run without a check, so the tag and the object's class must stay in step.
     */
    public final Object target;

    public ResultDisplayRunnable(CommonLoginActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((CommonBasketActivity) target).refreshBasket();
            return;
        }
        if (kind == 2) {
            ((CommonReviewListActivity) target).reviewAdapter.notifyDataSetChanged();
            return;
        }
        ((CommonLoginActivity) target).showLoginError();
    }

    public ResultDisplayRunnable(CommonBasketActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ResultDisplayRunnable(CommonReviewListActivity activity) {
        this.kind = 2;
        this.target = activity;
    }
}
