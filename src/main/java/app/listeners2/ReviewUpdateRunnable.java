package app.listeners2;

import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AppUtils;

import app.callbacks.TaskCallback;
import app.shopify.callbacks.ShopifyRequests;

public final class ReviewUpdateRunnable implements Runnable {
    // 0 shows the prices and applies the selection, anything else refreshes the fragment
    public final int mode;
    public final CommonReviewFragment fragment;
    public final String text;

    public ReviewUpdateRunnable(CommonReviewFragment commonReviewFragment, String text, int mode) {
        this.mode = mode;
        this.fragment = commonReviewFragment;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonReviewFragment commonReviewFragment = fragment;
                String str = text;
                // Falls back to empty text when getTitle() returns null.
                commonReviewFragment.shippingMethodTitleText.setText(commonReviewFragment.appliedRate.getTitle() != null ? commonReviewFragment.appliedRate.getTitle() : "");
                commonReviewFragment.shippingMethodPriceText.setText(AppUtils.formatPrice(Double.valueOf(commonReviewFragment.appliedRatePrice), str));
                com.shopify.buy3.Storefront.ShippingRate appliedRate = commonReviewFragment.appliedRate;
                // Loading is shown before the discount request starts. The review buttons check
                // this layout, so they ignore clicks in the meantime.
                commonReviewFragment.loadingLayout.setVisibility(0);
                ShopifyRequests.updateShippingLine(appliedRate, new TaskCallback(commonReviewFragment, "review"));
                return;
            default:
                int defaultValue = CommonReviewFragment.DEFAULT_VALUE;
                fragment.refreshViews();
                return;
        }
    }
}
