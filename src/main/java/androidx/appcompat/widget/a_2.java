package androidx.appcompat.widget;

import app.share.PageLoadListener;
import app.shopify.callbacks.ResultCallback;
import app.shopify.callbacks.UiCallback;

/**
 * Two main-thread endings, picked by constructor: 0 ends a product list with an empty page, 1
 * tells a callback its request succeeded.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(PageLoadListener listener) {
        this.kind = 0;
        this.target = listener;
    }

    public a_2(ResultCallback callback) {
        this.kind = 1;
        this.target = callback;
    }

    @Override
    public void run() {
        if (kind == 0) {
            new UiCallback((PageLoadListener) target, 1).run();
        } else {
            ((ResultCallback) target).onResult(true);
        }
    }
}
