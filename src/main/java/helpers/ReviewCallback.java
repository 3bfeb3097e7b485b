/*
 * A ResultCallback that fills a rating row from a ProductReviewSummary. Only a successful result
 * with at least one review makes the row visible, and that update is done on the UI thread.
 */
package helpers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ProductReviewSummary;
import app.shopify.callbacks.ResultCallback;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Shows a product's review summary in its detail screen's rating row: the average as stars and
 * the count in brackets. A product without reviews, or a failed request, keeps the row hidden.
 */
public final class ReviewCallback implements ResultCallback {
    public final Activity activity;
    public final LinearLayout ratingRow;
    public final TextView countText;
    public final MaterialRatingBar ratingBar;

    public ReviewCallback(Activity activity, LinearLayout ratingRow, TextView countText, MaterialRatingBar ratingBar) {
        this.activity = activity;
        this.ratingRow = ratingRow;
        this.countText = countText;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Any failure, a missing result, or a result of another type ends here, so the row keeps
        // its current visibility.
        if (!success || results == null || results.length == 0 || !(results[0] instanceof ProductReviewSummary)) return;
        final ProductReviewSummary summary = (ProductReviewSummary) results[0];
        // A null reviewCount counts as 0, which the next check treats as having no reviews.
        final long count = summary.reviewCount != null ? summary.reviewCount : 0L;
        if (count <= 0) return;
        // The result may arrive off the UI thread, and views may only be touched on it.
        activity.runOnUiThread(() -> {
            ratingBar.setRating(summary.averageRating);
            // A count of 12 is shown as "(12)".
            countText.setText("(" + count + ")");
            ratingRow.setVisibility(View.VISIBLE);
        });
    }
}
