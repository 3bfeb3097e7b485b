/*
 * A one-shot layout listener. It waits until the summary bar has a height, then stops listening
 * and pads the detail scroll view's bottom by that height.
 */
package detailactions;

import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

/**
 * Once the summary bar at the bottom of a product detail screen has its height, the page gets as
 * much room under its end, so the bar never covers the last rows.
 */
public final class SummaryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme1ProductDetailActivity activity;

    public SummaryLayoutListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = activity.getSummaryLayout().getHeight();
        // Before the first layout the height is 0, so the listener stays registered and tries
        // again on the next pass.
        if (height <= 0) return;
        // Unregistered as soon as a height is known, so later layouts never re-apply the padding.
        activity.getSummaryLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        NestedScrollView scroll = activity.getDetailScroll();
        // Only the bottom padding changes. A 120-pixel bar gives 120 pixels, and the other sides
        // keep their values.
        scroll.setPadding(scroll.getPaddingLeft(), scroll.getPaddingTop(), scroll.getPaddingRight(), height);
        // Without this, content would be clipped at the padding edge instead of scrolling into the
        // space under the bar.
        scroll.setClipToPadding(false);
    }
}
