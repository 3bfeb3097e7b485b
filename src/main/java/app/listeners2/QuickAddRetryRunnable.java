/*
 * Replays a click on the listener, passing the sheet's container view as the clicked view. The
 * listener's fragment must be set.
 */
package app.listeners2;

/** Taps the quick-add variant button again once the sheet has its product's variant. */
public final class QuickAddRetryRunnable implements Runnable {
    public final QuickAddVariantClickListener listener;

    public QuickAddRetryRunnable(QuickAddVariantClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onClick(listener.fragment.container);
    }
}
