package app.listeners;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import app.shopify.callbacks.ResultCallback;
import app.tasks2.BackgroundTask;

import androidx.constraintlayout.helper.widget.RequestDoneRunnable;

import java.util.Objects;

/**
 * Receives the result of a review vote and updates the review list on the UI thread.
 */
public final class ReviewCallback implements ResultCallback {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean helpful;

    public ReviewCallback(ReviewListAdapter adapter, ProductReview review, boolean helpful) {
        this.adapter = adapter;
        this.review = review;
        this.helpful = helpful;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        // The adapter's context must be a CommonReviewListActivity. Any other context throws
        // ClassCastException on both paths.
        Objects.requireNonNull(adapter);
        // On success, d() is added to the shared processedReviewIds before BackgroundTask is
        // posted. On failure, only RequestDoneRunnable is posted.
        if (success) {
            ReviewListAdapter.processedReviewIds.add(review.getId());
            ((CommonReviewListActivity) adapter.context).runOnUiThread(new BackgroundTask(adapter, helpful, review));
            return;
        }
        ((CommonReviewListActivity) adapter.context).runOnUiThread(new RequestDoneRunnable(adapter));
    }
}
