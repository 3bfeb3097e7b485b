/*
 * Passes a recommendations result on to the product detail activity by wrapping it in a
 * BackgroundTask run on the activity's UI thread.
 */
package callbacks;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.shopify.callbacks.ResultCallback;
import app.tasks2.BackgroundTask;

/** Hands the recommended products of a product to its detail screen, on the screen's thread. */
public final class RecommendedProductsCallback implements ResultCallback {
    public final Theme1ProductDetailActivity activity;

    public RecommendedProductsCallback(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it.
        activity.runOnUiThread(new BackgroundTask(activity, success, results));
    }
}
