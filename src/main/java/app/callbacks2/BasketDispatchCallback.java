/*
 * Carries a ResultCallback outcome onto the UI thread and chooses the runnable by mode. Mode 0
 * runs BasketCheckoutTask with the outcome, flag and results. Mode 1 runs DispatchRunnable with
 * only the flag. Any other mode runs DialogCallbackRunnable on the handler's activity.
 */
package app.callbacks2;

import app.audio.DispatchRunnable;
import app.shopify.callbacks.ResultCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketDispatchCallback implements ResultCallback {
    public final Object owner;
    public final boolean flag;
    public final int mode;

    /**
     * onResult casts owner according to mode, so this constructor needs mode 0 or 1; any other
     * value makes onResult cast the activity to BasketResultHandler.
     */
    public BasketDispatchCallback(CommonBasketActivity activity, boolean flag, int mode) {
        this.mode = mode;
        this.owner = activity;
        this.flag = flag;
    }

    public BasketDispatchCallback(CommonBasketActivity.BasketResultHandler handler, boolean flag) {
        this.mode = 2;
        this.owner = handler;
        this.flag = flag;
    }

    @Override
    public final void onResult(final boolean checkoutSuccess, final Object[] results) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                CommonBasketActivity.BasketResultHandler handler = (CommonBasketActivity.BasketResultHandler) this.owner;
                handler.activity.runOnUiThread(new DialogCallbackRunnable(handler, checkoutSuccess, flag, results));
                return;
            }

            CommonBasketActivity activity = (CommonBasketActivity) this.owner;
            activity.runOnUiThread(new DispatchRunnable(activity, flag));
            return;
        }

        CommonBasketActivity activity = (CommonBasketActivity) this.owner;
        activity.runOnUiThread(new BasketCheckoutTask(activity, checkoutSuccess, flag, results, 0));
    }
}
