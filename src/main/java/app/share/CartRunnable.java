package app.share;

import com.belrito.base.util.AppUtils;

/**
 * Kind 0: the Alipay page may be opened again (5 s after it was). Kind 1: the web checkout is
 * done, so the checkout is forgotten and the cart screen closes.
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
        AppUtils.setCheckoutId(null);
        client.activity.finish();
    }
}
