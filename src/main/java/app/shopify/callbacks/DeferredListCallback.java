/*
 * Defers a CartSession.updateList call for one order's product list. onFinish always applies it on
 * the calling thread. In mode 0, onComplete posts an IndexedUpdateRunnable with the same orderId
 * and products to the main looper regardless of the flag. Any other mode applies the update
 * directly, and only when suspended is true.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.share.BooleanCallback;
import app.share.FinishCallback;

import java.util.List;

public final class DeferredListCallback implements BooleanCallback, FinishCallback {

    @Override
    public void onFinish(boolean suspended) {
        CartSession.updateList(orderId, products);
    }

    @Override
    public void onComplete(boolean suspended) {
        switch (this.mode) {
            case 0:
                android.os.Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new androidx.core.content.res.IndexedUpdateRunnable(orderId, products));
                break;
            default:
                if(suspended)
                    CartSession.updateList(orderId, products);
                break;
        }
    }

    public final int orderId;
    public final List products;
    public final int mode;

    public DeferredListCallback(int orderId, List products, int mode) {
        this.mode = mode;
        // The fields are the same for every mode; mode only affects onComplete.
        this.orderId = orderId;
        this.products = products;
    }

}
