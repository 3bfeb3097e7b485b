/*
 * Runs after an add-to-basket request for a customized product. The progress dialog is dismissed
 * before the outcome is checked, so it closes either way. On failure the request is sent again
 * with the same product, variant and position, and this screen stays open.
 */
package app.callbacks2;

import android.content.Intent;

import app.events.BasketUpdatedEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import org.greenrobot.eventbus.EventBus;

public final class CustomizeAddToBasketTask implements Runnable {
    public final long variantId;
    public final CustomizeProductDetailActivity activity;
    public final int position;
    public final long productId;
    public final boolean success;

    public CustomizeAddToBasketTask(CustomizeProductDetailActivity activity, boolean success, long productId, long variantId, int position) {
        this.activity = activity;
        this.success = success;
        this.productId = productId;
        this.variantId = variantId;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.progressDialog.dismiss();
        if (success) {
            // Adds one unit of the product looked up by productId, then posts a basket update and
            // replaces this screen with the basket.
            BelritoApplication.instance.addToBasket(com.belrito.base.util.AppUtils.getProductById(String.valueOf(productId)), 1);
            EventBus.getDefault().post(new BasketUpdatedEvent());
            Intent intent = new Intent(activity, com.belrito.base.util.AppUtils.getActivityClass("basket", false));
            activity.startActivity(intent);
            // Calling finish after startActivity drops the product screen from the back stack, so
            // going back from the basket does not return here.
            activity.finish();
        } else {
            activity.requestAddToBasket(productId, variantId, position);
        }
    }
}
