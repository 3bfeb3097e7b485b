package app.callbacks2;

import android.content.Intent;

import app.events.BasketUpdatedEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import org.greenrobot.eventbus.EventBus;

public final class CustomizeAddToBasketTask implements Runnable {
    public final long itemId;
    public final CustomizeProductDetailActivity activity;
    public final int position;
    public final long ownerId;
    public final boolean success;

    public CustomizeAddToBasketTask(CustomizeProductDetailActivity activity, boolean success, long ownerId, long itemId, int position) {
        this.activity = activity;
        this.success = success;
        this.ownerId = ownerId;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public final void run() {
        CustomizeProductDetailActivity activity = this.activity;
        boolean success = this.success;
        long ownerId = this.ownerId;
        long itemId = this.itemId;
        int position = this.position;
        // The progress dialog closes before either outcome.
        activity.progressDialog.dismiss();
        if (success) {
            // Adds one unit of the product looked up by ownerId, then posts a basket update and
            // replaces this screen with the basket.
            BelritoApplication.instance.addToBasket(com.belrito.base.util.AppUtils.getProductById(String.valueOf(ownerId)), 1);
            EventBus.getDefault().post(new BasketUpdatedEvent());
            Intent intent = new Intent(activity, com.belrito.base.util.AppUtils.getActivityClass("basket", false));
            activity.startActivity(intent);
            activity.finish();
        } else {
            // On failure the request is retried with the same ids and position.
            activity.requestAddToBasket(ownerId, itemId, position);
        }
    }
}
