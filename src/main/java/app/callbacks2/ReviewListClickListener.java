/*
 * Dispatches a view click to the review list activity by the mode fixed at construction: mode 0
 * opens the review form, and any other value acts like the back button.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonReviewListActivity;

/**
 * Click listener of the review list screen; any mode other than 0 navigates back.
 */
public final class ReviewListClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final CommonReviewListActivity activity;

    public ReviewListClickListener(final CommonReviewListActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(final android.view.View view) {
        switch (mode) {
            case 0: activity.openReviewForm(); break;
            default: activity.onBackPressed(); break;
        }
    }
}
