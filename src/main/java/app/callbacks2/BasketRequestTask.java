package app.callbacks2;

import app.shopify.callbacks.ResultCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketRequestTask implements ResultCallback {
    public final CommonBasketActivity activity;
    public final String code;
    public final boolean retry;
    public final String title;

    public BasketRequestTask(CommonBasketActivity activity, String code, boolean retry, String title) {
        this.activity = activity;
        this.code = code;
        this.retry = retry;
        this.title = title;
    }

    @Override
    public final void onResult(final boolean success, Object[] results) {
        // Only moves the result to the UI thread; code, retry and title go unchanged to
        // BasketMessageRunnable with the outcome and results.
        activity.runOnUiThread(new BasketMessageRunnable(activity, success, code, retry, title, results));
    }
}
