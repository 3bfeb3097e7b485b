/*
 * Runnable that finishes a product list request that produced nothing to show, by telling the
 * listener about one empty last page.
 */
package app.shopify.callbacks;

import app.share.PageLoadListener;

/**
 * A product list request that gave nothing to show: the listener gets an empty page with no
 * cursor and no next page.
 */
public final class UiCallback implements Runnable {
    public final PageLoadListener listener;

    /** The code (0: the answer had errors, 1: the call failed) ends the list the same way. */
    public UiCallback(PageLoadListener listener, int code) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Passes a new empty RealmList, a null cursor, a count of 0, no next page, no filters and
        // a total of 0.
        listener.onPageLoaded(new io.realm.RealmList<>(), null, 0, false, null, 0);
    }
}
