/*
 * Passes the answer "YES" to the held CollectionCallback whenever it runs, whichever mode it was
 * built with.
 */
package app.callbacks2;

import app.shopify.callbacks.CollectionCallback;

public final class ConfirmLiveRunnable implements Runnable {
    public final int mode;
    public final CollectionCallback callback;

    public ConfirmLiveRunnable(CollectionCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onAnswer("YES");
    }
}
