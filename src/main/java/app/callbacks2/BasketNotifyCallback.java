/*
 * Forwards an OperationCallback outcome to the activity's UI thread. Mode 0 drops success and
 * results and runs BasketActionRunnable with the fixed argument 2. Any other mode hands success,
 * results and the mode to BasketStateRunnable.
 */
package app.callbacks2;

import app.shopify.callbacks.OperationCallback;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketNotifyCallback implements OperationCallback {
    public final CommonBasketActivity activity;
    public final int mode;

    public BasketNotifyCallback(CommonBasketActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onResult(final boolean success, Object[] results) {
        if (mode == 0) {
            activity.runOnUiThread(new BasketActionRunnable(activity, 2));
            return;
        }

        activity.runOnUiThread(new BasketStateRunnable(activity, success, results, mode));
    }
}
