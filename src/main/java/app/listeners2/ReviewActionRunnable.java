package app.listeners2;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.Objects;

import app.callbacks3.CallbackDispatcher;
import com.belrito.R;
import com.belrito.R;
import app.share.AlertDialogHelper;
import app.shopify.callbacks.ShopifyRequests;

/**
 * Runs follow-up work for the review screen. args is optional and only its first element is read,
 * and only when the array is non-empty.
 */
public final class ReviewActionRunnable implements Runnable {
    // 0 binds the checkout, 1 to 3 show messages, anything else shows a warning
    public final int mode;
    public final CommonReviewFragment fragment;
    public final Object[] args;

    public ReviewActionRunnable(CommonReviewFragment commonReviewFragment, Object[] objects, int mode) {
        this.mode = mode;
        this.fragment = commonReviewFragment;
        this.args = objects;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonReviewFragment commonReviewFragment = fragment;
                Object[] objArr = args;
                int checkoutDefault = CommonReviewFragment.DEFAULT_VALUE;
                Objects.requireNonNull(commonReviewFragment);
                // Uses the checkout passed in args when present, otherwise the application-wide
                // checkout.
                if (objArr != null && objArr.length > 0) {
                    commonReviewFragment.bindCheckout((com.shopify.buy3.Storefront.Checkout) objArr[0]);
                } else {
                    commonReviewFragment.bindCheckout(BelritoApplication.instance.checkout);
                }
                // A checkout that requires shipping first fetches data handled by
                // CallbackDispatcher. Otherwise the views refresh immediately.
                if (commonReviewFragment.requiresShipping()) {
                    ShopifyRequests.fetchShippingRates(commonReviewFragment.getContext(), new CallbackDispatcher(commonReviewFragment));
                    return;
                } else {
                    commonReviewFragment.refreshViews();
                    return;
                }
            case 1:
                CommonReviewFragment commonReviewFragment2 = fragment;
                Object[] objArr2 = args;
                int errorDefault = CommonReviewFragment.DEFAULT_VALUE;
                // The body is args[0], cast to String, when given. Otherwise it is the generic
                // error text, which then appears as both title and body.
                new AlertDialogHelper(commonReviewFragment2.getCurrentContext()).showAlert(commonReviewFragment2.getString(R.string.ann_error_has_occured), (objArr2 == null || objArr2.length <= 0) ? commonReviewFragment2.getString(R.string.ann_error_has_occured) : (String) objArr2[0], commonReviewFragment2.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            case 2:
                CommonReviewFragment commonReviewFragment3 = fragment;
                Object[] objArr3 = args;
                int messageDefault = CommonReviewFragment.DEFAULT_VALUE;
                // With no args the message is empty. The OK label is upper-cased, as in the other
                // dialogs.
                new AlertDialogHelper(commonReviewFragment3.getContext()).showMessage((objArr3 == null || objArr3.length <= 0) ? "" : (String) objArr3[0], commonReviewFragment3.getString(R.string.button_title_ok).toUpperCase(), new androidx.core.view.h_2(commonReviewFragment3.getActivity()), false);
                return;
            case 3:
                CommonReviewFragment commonReviewFragment4 = fragment;
                Object[] objArr4 = args;
                int alertDefault = CommonReviewFragment.DEFAULT_VALUE;
                // Shows the same dialog as mode 1, with the same fallback to the generic error
                // text.
                new AlertDialogHelper(commonReviewFragment4.getCurrentContext()).showAlert(commonReviewFragment4.getString(R.string.ann_error_has_occured), (objArr4 == null || objArr4.length <= 0) ? commonReviewFragment4.getString(R.string.ann_error_has_occured) : (String) objArr4[0], commonReviewFragment4.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                CommonReviewFragment commonReviewFragment5 = fragment;
                Object[] objArr5 = args;
                // Re-enables place order and hides loading before the warning, so the user can act
                // again after closing it.
                commonReviewFragment5.placeOrderButton.setEnabled(true);
                commonReviewFragment5.loadingLayout.setVisibility(8);
                new AlertDialogHelper(commonReviewFragment5.getCurrentContext()).showIconAlert(R.drawable.warning_icon, commonReviewFragment5.getString(R.string.alert_title_warning).toUpperCase(), (objArr5 == null || objArr5.length <= 0) ? commonReviewFragment5.getString(R.string.ann_error_has_occured) : (String) objArr5[0], commonReviewFragment5.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
        }
    }
}
