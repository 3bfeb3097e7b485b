package app.listeners;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import app.shopify.callbacks.ResultCallback;
import app.tasks2.BackgroundTask;

import androidx.constraintlayout.helper.widget.a_2;

import java.util.Objects;

/**
 * Receives the result of a review request and updates the review list on the UI thread.
 */
public final class ReviewCallback implements ResultCallback {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean selected;

    public ReviewCallback(ReviewListAdapter reviewListAdapter, ProductReview productReview, boolean selected) {
        this.adapter = reviewListAdapter;
        this.review = productReview;
        this.selected = selected;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        // The adapter's context must be a CommonReviewListActivity. Any other context throws
        // ClassCastException on both paths.
        ReviewListAdapter reviewListAdapter = this.adapter;
        ProductReview productReview = this.review;
        boolean isSelected = this.selected;
        Objects.requireNonNull(reviewListAdapter);
        // On success, d() is added to the shared processedReviewIds before BackgroundTask is
        // posted. On failure, only a_2 is posted.
        if (success) {
            ReviewListAdapter.processedReviewIds.add(productReview.d());
            ((CommonReviewListActivity) reviewListAdapter.context).runOnUiThread(new BackgroundTask(reviewListAdapter, isSelected, productReview));
            return;
        }
        ((CommonReviewListActivity) reviewListAdapter.context).runOnUiThread(new a_2(reviewListAdapter));
    }
}
