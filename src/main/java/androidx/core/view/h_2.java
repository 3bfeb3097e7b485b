package androidx.core.view;

import app.callbacks2.ReviewDialogResultCallback;
import app.share.PageLoadListener;
import app.shopify.callbacks.UiCallback;

/**
 * A collection answered without products: the list ends with an empty page. Built with a review
 * callback, it is the OK of the "review sent" dialog and closes the write-review screen.
 */
public final class h_2 implements Runnable {
    public final PageLoadListener listener;

    public h_2(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (reviewCallback != null) {
            reviewCallback.activity.finish();
            return;
        }
        new UiCallback(listener, 0).run();
    }

    public ReviewDialogResultCallback reviewCallback;

    public h_2(ReviewDialogResultCallback reviewCallback) {
        this.listener = null;
        this.reviewCallback = reviewCallback;
    }
}
