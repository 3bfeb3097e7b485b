/*
 * When run, hides the client's progress bar if it has one, then always calls finishCheckout on
 * that client.
 */
package app.share;

import android.view.View;

/** After the thank-you page has shown for a moment: hides the progress and finishes the checkout. */
public final class ProgressRunnable implements Runnable {
    public final CartWebViewClient client;

    public ProgressRunnable(CartWebViewClient client, int kind) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.progressBar != null) client.progressBar.setVisibility(View.GONE);
        client.finishCheckout();
    }
}
