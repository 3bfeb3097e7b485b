package androidx.core.view;

import app.share.PageLoadListener;
import app.shopify.callbacks.UiCallback;

/** A collection answered without products: the list ends with an empty page. */
public final class h_2 implements Runnable {
    public final PageLoadListener listener;

    public h_2(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        new UiCallback(listener, 0).run();
    }
}
