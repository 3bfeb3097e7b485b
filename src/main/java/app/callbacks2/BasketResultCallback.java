/*
 * Handles a basket ResultCallback by mode. Mode 0 passes success and results to
 * BasketStateRunnable on the UI thread. In other modes, success runs TaskRunnable on the UI
 * thread. Failure removes any stored cart protection item from the basket and shows the
 * no-coverage text in place of the route price.
 */
package app.callbacks2;

import android.view.View;

import app.model.AppSettings;
import com.belrito.R;
import app.shopify.callbacks.ResultCallback;
import app.dispatch2.TaskRunnable;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketResultCallback implements ResultCallback {

    public final int mode;
    public final CommonBasketActivity activity;

    public BasketResultCallback(CommonBasketActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, final Object... results) {
        switch (mode) {
            case 0:
                {
                    activity.runOnUiThread(new BasketStateRunnable(activity, success, results, 0));
                    return;
                }
            default:
                {
                    // Only the success path goes through runOnUiThread; the failure path changes
                    // views on the thread that calls onResult.
                    if (success) {
                        activity.runOnUiThread(new TaskRunnable(activity, results));
                    } else {
                        if (AppSettings.getCartProtection() != null) {
                            BelritoApplication.instance.removeFromBasket(AppSettings.getCartProtection().getItem());
                            activity.refreshBasket();
                            activity.basketAdapter.refresh();
                        }
                        // The layout is hidden and the text replaced whether or not a protection
                        // item was removed.
                        activity.routeLayout.setVisibility(View.GONE);
                        activity.routePriceText.setText(activity.getResources().getString(R.string.cart_protection_no_coverage));
                    }
                    return;
                }
        }
    }
}
