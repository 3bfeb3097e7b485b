/*
 * Runs after each review page request. It always posts a display update. On success it also
 * advances the activity's page counter, records the total count, posts the page to a TaskRunnable
 * and may request another page.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonReviewListActivity;

import app.dispatch2.TaskRunnable;
import app.shopify.callbacks.ResultCallback;
import io.swagger.client.model.ProductReviewResponseWrapper;

/**
 * Handles a loaded page of product reviews and requests the next page while fewer reviews
 * than expected (at most ten) have been loaded.
 */
public final class ReviewPageCallback implements ResultCallback {

    public final CommonReviewListActivity activity;
    public final int offset;

    public ReviewPageCallback(final CommonReviewListActivity activity, final int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onResult(boolean success, Object... objects) {
        activity.runOnUiThread(new androidx.core.app.ResultDisplayRunnable(activity));
        if (success) {
            activity.currentPage++;
            activity.totalReviewCount = ((ProductReviewResponseWrapper) objects[0]).getTotalCount();
            activity.runOnUiThread(new TaskRunnable(activity, objects));

            int loadedCount = offset + ((ProductReviewResponseWrapper) objects[0]).getReviews().size();
            long remaining = activity.totalReviewCount - activity.loadedReviewCount;
            // The target is the remaining count capped at ten. For example, offset 0, a page of 4,
            // a total of 25 and 0 already loaded give 4 < 10, so loading continues at the
            // incremented currentPage with offset 4.
            if (loadedCount < (remaining > 9L ? 10L : remaining)) {
                activity.loadReviews(activity.currentPage, loadedCount);
            }
        }
    }
}
