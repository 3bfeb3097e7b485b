package app.callbacks2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import com.belrito.R;
import app.share.AlertDialogHelper;

/**
 * Action of the basket screen: mode 0 updates the checkout, mode 1 reports an empty gift card,
 * mode 2 hides the progress view and creates or updates the checkout, mode 3 re-enables the
 * gift card controls, any other mode hides the progress view.
 */
public final class BasketActionRunnable implements Runnable {

    public final int mode;
    public final CommonBasketActivity activity;

    public BasketActionRunnable(final CommonBasketActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.updateCheckout();
                break;
            case 1:
                // The alert is given a mode 3 runnable, which turns the gift card button and input
                // back on.
                new AlertDialogHelper(activity)
                        .showMessage(activity.getString(R.string.application_alert_message_gift_card_empty),
                        activity.getString(R.string.button_title_ok).toUpperCase(), new BasketActionRunnable(activity, 3), false);
                break;
            case 2:
                activity.progressLayout.setVisibility(View.GONE);
                // Without a cart a checkout is created with true, and with a cart the existing
                // checkout is updated.
                if (BelritoApplication.instance.checkout == null) {
                    activity.createCheckout(true);
                } else {
                    activity.updateCheckout();
                }
                break;
            case 3:
                activity.giftCardButton.setEnabled(true);
                activity.giftCardInput.setEnabled(true);
                break;
            // Modes above 3 only hide the progress view.
            default:
                activity.progressLayout.setVisibility(View.GONE);
                break;
        }
    }
}
