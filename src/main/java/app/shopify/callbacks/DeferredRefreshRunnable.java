/*
 * When run, reports initial data as loaded for the session held by the given InitialDataCallback,
 * through CartSession.notifyInitialDataLoaded.
 */
package app.shopify.callbacks;

public class DeferredRefreshRunnable implements Runnable {
    public final InitialDataCallback callback;

    public DeferredRefreshRunnable(InitialDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CartSession.notifyInitialDataLoaded(this.callback.session);
    }
}
