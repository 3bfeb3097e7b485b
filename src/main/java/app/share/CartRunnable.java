package app.share;

import com.belrito.BelritoApplication;

/**
 * Kind 0: the Alipay page may be opened again (5 s after it was). Kind 1: the web checkout is
 * done (the order placed), so the basket and the checkout are
 * cleared and the cart screen closes.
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
            client.alipayOpened = false;
            return;
        }
        BelritoApplication.instance.clearOrder();
        client.activity.finish();
    }
}
