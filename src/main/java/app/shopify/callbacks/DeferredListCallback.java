package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.share.BooleanCallback;
import app.share.FinishCallback;

import java.util.List;

/**
 * onFinish always updates the list. onComplete in mode 0 posts the update to the main looper
 * regardless of the flag. Any other mode updates only when suspended is true, on the calling
 * thread.
 */
public final class DeferredListCallback implements BooleanCallback, FinishCallback {

    @Override
    public void onFinish(boolean suspended) {
        int n = this.orderId;
        List list = this.products;
        CartSession.updateList(n, list);
    }

    @Override
    public void onComplete(boolean suspended) {
        switch (this.mode) {
            case 0:
                final int orderId = this.orderId;
                final List productList = this.products;
                android.os.Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new androidx.core.content.res.a_2(orderId, productList));
                break;
            default:
                final int orderId2 = this.orderId;
                final List products = this.products;
                if(suspended)
                    CartSession.updateList(orderId2, products);
                break;
        }
    }

    public final int orderId;
    public final List products;
    public final int mode;

    public DeferredListCallback(int orderId, List products, int mode) {
        this.mode = mode;
        // Both branches assign the same fields, so mode only affects onComplete.
        if (mode != 1) {
            this.orderId = orderId;
            this.products = products;
            return;
        }
        this.orderId = orderId;
        this.products = products;
    }

}
