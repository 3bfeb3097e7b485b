/*
 * Opens the customization screen from the quick-add sheet, passing variantId as the product id and
 * the sheet's selected variant as chooseVariant. When variantId is null or empty, or no variant is
 * selected yet, the click is deferred 200 ms through a QuickAddRetryRunnable that receives this
 * listener.
 */
package app.listeners2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.util.AppUtils;

import com.shopify.graphql.support.ID;

public class QuickAddVariantClickListener implements View.OnClickListener {
    public final QuickAddToCartBottomSheetFragment fragment;
    public final String variantId;

    public QuickAddVariantClickListener(QuickAddToCartBottomSheetFragment fragment, String variantId) {
        this.fragment = fragment;
        this.variantId = variantId;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(this.variantId) || this.fragment.product.selectedVariant == null) {
            // Not ready yet, try again shortly
            this.fragment.container.postDelayed(new QuickAddRetryRunnable(this), 200L);
            return;
        }
        Intent intent = new Intent(this.fragment.getContext(), CustomizeProductDetailActivity.class);
        intent.putExtra("productId", this.variantId);
        // The selected variant's ID goes through AppUtils.extractId, and the result is sent as a
        // string.
        intent.putExtra("chooseVariant", String.valueOf(AppUtils.extractId(this.fragment.product.selectedVariant.getId())));
        this.fragment.startActivity(intent);
    }
}
