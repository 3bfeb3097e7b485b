/*
 * On success, shows a success dialog whose action is a BasketNavigationRunnable in mode 1;
 * otherwise it restarts checkout on the basket activity and passes refresh through.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonBasketActivity;

import app.share.AlertDialogHelper;

public final class BasketRefreshRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean refresh;

    public BasketRefreshRunnable(CommonBasketActivity activity, boolean success, boolean refresh) {
        this.activity = activity;
        this.success = success;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (success) {
            new AlertDialogHelper(activity.getContext()).showSuccessDialog(
                    new BasketNavigationRunnable(activity, 1));
        } else {
            // refresh is read only on this failure branch.
            activity.startCheckout(refresh);
        }
    }
}
