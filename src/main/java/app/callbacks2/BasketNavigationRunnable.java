package app.callbacks2;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.AppUtils;

import com.belrito.R;
import app.share.AlertDialogHelper;
import app.share.SessionManager;

/**
 * Step of the basket screen: mode 0 reports an empty discount code, mode 1 leaves the basket
 * for the screen shown after an order, any other mode refreshes the basket views.
 */
public final class BasketNavigationRunnable implements Runnable {

    public final int mode;
    public final CommonBasketActivity activity;

    public BasketNavigationRunnable(final CommonBasketActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                new AlertDialogHelper(activity)
                        .showMessage(activity.getString(R.string.application_alert_message_discount_empty),
                        activity.getString(R.string.button_title_ok).toUpperCase(), new BasketUiRunnable(activity, 1), false);
                break;
            case 1: {
                Class targetClass = AppUtils.getActivityClass(AppUtils.getOrderCompleteScreen(), true);
                // The intent is built on the host activity, not on this basket instance directly.
                Intent intent = new Intent(activity.getHostActivity(), targetClass);
                // from is review when a review order is found in the store, and order otherwise.
                intent.putExtra("from", SessionManager.findReviewOrder(io.realm.Realm.getDefaultInstance()) != null ? "review" : "order");
                // The order is placed, so the basket and its checkout go.
                BelritoApplication.instance.clearOrder();
                // The host is started first and then finished, and it must be a BelritoBaseActivity
                // or the cast throws.
                activity.getHostActivity().startActivity(intent);
                ((BelritoBaseActivity) activity.getHostActivity()).finish();
                break;
            }
            default:
                // Any mode other than 0 and 1 refreshes both the items and the summary.
                activity.refreshBasket();
                break;
        }
    }
}
