package app.callbacks2;

import app.shopify.callbacks.ResultCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketRequestTask implements ResultCallback {
    public final CommonBasketActivity activity;
    public final String key;
    public final boolean flag;
    public final String value;

    public BasketRequestTask(CommonBasketActivity activity, String key, boolean flag, String value) {
        this.activity = activity;
        this.key = key;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void onResult(final boolean success, Object[] results) {
        CommonBasketActivity activity = this.activity;
        String key = this.key;
        boolean flag = this.flag;
        String value = this.value;
        int trigger = CommonBasketActivity.initTrigger;
        // Only moves the result to the UI thread; key, flag and value go unchanged to
        // BasketMessageRunnable with the outcome and results.
        activity.runOnUiThread(new BasketMessageRunnable(activity, success, key, flag, value, results));
    }
}
