/*
 * A Runnable whose kind value picks one of two actions, each acting on the cart web view client's
 * flag or on its activity. Any kind other than 0 takes the order-complete path.
 */
package app.share;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

/**
 * Kind 0: the Alipay page may be opened again (5 s after it was). Kind 1: the web checkout is
 * done (the order placed), so the basket and the checkout are
 * cleared, the order-complete screen opens (as for a checkout paid earlier) and the cart screen closes.
 */
public final class CartRunnable implements Runnable {
    public final CartWebViewClient client;
    public final int kind;

    public CartRunnable(CartWebViewClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // Clearing the client's flag lets the Alipay page be opened again.
            client.alipayOpened = false;
            return;
        }
        Intent intent = new Intent(client.activity, AppUtils.getActivityClass(AppUtils.getOrderCompleteScreen(), true));
        // The extra is "review" when a review order is stored, and "order" otherwise. It is worked
        // out before clearOrder runs, so it reflects the state from before the clearing.
        intent.putExtra("from", SessionManager.findReviewOrder(io.realm.Realm.getDefaultInstance()) != null ? "review" : "order");
        BelritoApplication.instance.clearOrder();
        client.activity.startActivity(intent);
        // Closes the cart screen after the order-complete screen has been started.
        client.activity.finish();
    }
}
