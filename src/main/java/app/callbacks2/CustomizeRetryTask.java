/*
 * Acts on a product task result and reaches CustomizeProductDetailActivity through listener.owner.
 * Success starts adding the product and variant to the basket at position 0. Failure shows the
 * generic error alert with an OK button and a ScreenEndRunnable for the same activity.
 */
package app.callbacks2;

import com.belrito.R;
import app.share.AlertDialogHelper;

import com.belrito.base.activity.CustomizeProductDetailActivity;

public final class CustomizeRetryTask implements Runnable {
    public final CustomizeProductDetailActivity.ProductTask.Listener listener;
    public final boolean success;
    public final long productId;
    public final long variantId;

    public CustomizeRetryTask(CustomizeProductDetailActivity.ProductTask.Listener listener, boolean success, long productId, long variantId) {
        this.listener = listener;
        this.success = success;
        this.productId = productId;
        this.variantId = variantId;
    }

    @Override
    public final void run() {
        if (success) {
            CustomizeProductDetailActivity activity = listener.owner.activity;
            // Position is fixed at 0 here, whereas CustomizeAddToBasketTask retries with the
            // position it stored.
            activity.requestAddToBasket(productId, variantId, 0);
            return;
        }
        new AlertDialogHelper(listener.owner.activity).showAlert(listener.owner.activity.getString(R.string.ann_error_has_occured), listener.owner.activity.getString(R.string.button_title_ok), new androidx.core.view.ScreenEndRunnable(listener.owner.activity), false);
    }
}
