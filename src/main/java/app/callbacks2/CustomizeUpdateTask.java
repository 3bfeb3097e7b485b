/*
 * The constructor chooses one of two jobs. Mode 0 finishes adding a list of customized items: it
 * dismisses the progress dialog, then either adds each item with its own quantity, posts
 * BasketUpdatedEvent and opens the basket, or resends the whole list with the same count. Mode 1
 * counts finished requests in a shared AtomicInteger and reports once the last one arrives.
 */
package app.callbacks2;

import android.content.Intent;

import app.events.BasketUpdatedEvent;
import app.share.BooleanCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.greenrobot.eventbus.EventBus;

public final class CustomizeUpdateTask implements Runnable {
    /**
     * target and payload change type with mode: they hold the activity and item list for 0, and
     * the shared counter and BooleanCallback for 1. The casts in run depend on this.
     */
    public final Object target;
    public final boolean success;
    public final int count;
    public final Object payload;
    public final int mode;

    public CustomizeUpdateTask(CustomizeProductDetailActivity target, boolean success, ArrayList list, int count) {
        this.mode = 0;
        this.target = target;
        this.success = success;
        this.payload = list;
        this.count = count;
    }

    public CustomizeUpdateTask(AtomicInteger counter, boolean success, int count, BooleanCallback callback) {
        this.mode = 1;
        this.target = counter;
        this.success = success;
        this.count = count;
        this.payload = callback;
    }

    @Override
    public final void run() {
        if (mode != 0) {
            AtomicInteger counter = (AtomicInteger)this.target;
            BooleanCallback callback = (BooleanCallback)this.payload;
            // Each run increments before it compares, so with count 3 and a counter starting at 0,
            // only the third run sees 3 and calls back.
            counter.getAndIncrement();
            if (success) {
                if (counter.get() == count) {
                    BelritoApplication.instance.syncBasket();
                    callback.onComplete(true);
                }
            } else if (counter.get() == count) {
                callback.onComplete(true);
            }
        } else {
            CustomizeProductDetailActivity activity = (CustomizeProductDetailActivity)this.target;
            ArrayList<CustomizeProductDetailActivity.BasketItem> items = (ArrayList<CustomizeProductDetailActivity.BasketItem>)this.payload;
            activity.progressDialog.dismiss();
            if (success) {
                for (CustomizeProductDetailActivity.BasketItem item : items) {
                    BelritoApplication.instance.addToBasket(com.belrito.base.util.AppUtils.getProductById(CustomizeProductDetailActivity.BasketItem.idOf(item)), item.getQuantity());
                }
                EventBus.getDefault().post(new BasketUpdatedEvent());
                Intent intent = new Intent(activity, com.belrito.base.util.AppUtils.getActivityClass("basket", false));
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.requestAddItemsToBasket(items, count);
            }
        }
    }
}
