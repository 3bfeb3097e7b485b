/*
 * Reports a basket outcome on the UI, chosen by flag. If flag is true, the code, the retry flag
 * and the title are passed to goToCheckout. If it is false, a warning alert is shown whose message
 * comes from args.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import com.belrito.R;
import app.share.AlertDialogHelper;

public final class BasketMessageRunnable implements Runnable {

    public final CommonBasketActivity activity;
    public final String code;
    public final String title;
    public final Object[] args;
    public final boolean flag;
    public final boolean retry;

    public BasketMessageRunnable(CommonBasketActivity activity,
                                 boolean flag, String code, boolean retry, String title, Object[] args) {
        this.activity = activity;
        this.flag = flag;
        this.code = code;
        this.retry = retry;
        this.title = title;
        this.args = args;
    }

    @Override
    public void run() {
        if (flag) {
            activity.goToCheckout(code, retry, title);
        } else {
            String warningTitle = BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase();
            // Example: args = {"Out of stock"} shows that text; a null array, an empty array or
            // {null} falls back to ann_error_has_occured.
            String message = args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : activity.getString(R.string.ann_error_has_occured);
            new AlertDialogHelper(activity).showAlert(warningTitle, message, activity.getString(R.string.button_title_ok), null, false);
        }
    }
}
