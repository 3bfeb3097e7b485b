/*
 * Runs one follow-up step on the order review screen, chosen by mode, using optional args from the
 * caller. Mode 0 binds a checkout and then either fetches shipping rates or refreshes the views.
 * The other modes show a dialog whose text comes from args[0] or a fallback.
 */
package app.listeners2;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.Objects;

import app.callbacks3.CallbackDispatcher;
import com.belrito.R;
import app.share.AlertDialogHelper;
import app.shopify.callbacks.ShopifyRequests;

public final class ReviewActionRunnable implements Runnable {
    // 0 binds the checkout, 1 to 3 show messages, anything else shows a warning
    public final int mode;
    public final CommonReviewFragment fragment;
    public final Object[] args;

    public ReviewActionRunnable(CommonReviewFragment fragment, Object[] args, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Objects.requireNonNull(fragment);
                // args[0] is cast to Storefront.Checkout when present. With null or empty args,
                // the checkout held by the application instance is bound instead.
                if (args != null && args.length > 0) {
                    fragment.bindCheckout((com.shopify.buy3.Storefront.Checkout) args[0]);
                } else {
                    fragment.bindCheckout(BelritoApplication.instance.checkout);
                }
                // Only a checkout that requires shipping waits for rates, with the response going
                // to a CallbackDispatcher built on this fragment. Otherwise the views refresh at
                // once.
                if (fragment.requiresShipping()) {
                    ShopifyRequests.fetchShippingRates(fragment.getContext(), new CallbackDispatcher(fragment));
                    return;
                } else {
                    fragment.refreshViews();
                    return;
                }
            case 1:
            case 3:
                // Modes 1 and 3 show the same alert. Its title is the generic error string, and
                // its message is args[0] cast to String, or that same error string when args is
                // null or empty.
                new AlertDialogHelper(fragment.getCurrentContext()).showAlert(fragment.getString(R.string.ann_error_has_occured), (args == null || args.length <= 0) ? fragment.getString(R.string.ann_error_has_occured) : (String) args[0], fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            case 2:
                // Mode 2 shows args[0], or empty text when args is null or empty, and passes a
                // ScreenEndRunnable built on the activity as the dialog's action.
                new AlertDialogHelper(fragment.getContext()).showMessage((args == null || args.length <= 0) ? "" : (String) args[0], fragment.getString(R.string.button_title_ok).toUpperCase(), new androidx.core.view.ScreenEndRunnable(fragment.getActivity()), false);
                return;
            default:
                // The place-order button is re-enabled and the loading layout hidden before the
                // warning appears, so the screen is usable again behind the dialog.
                fragment.placeOrderButton.setEnabled(true);
                fragment.loadingLayout.setVisibility(View.GONE);
                new AlertDialogHelper(fragment.getCurrentContext()).showIconAlert(R.drawable.warning_icon, fragment.getString(R.string.alert_title_warning).toUpperCase(), (args == null || args.length <= 0) ? fragment.getString(R.string.ann_error_has_occured) : (String) args[0], fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
        }
    }
}
