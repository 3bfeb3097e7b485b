/*
 * On tap, starts CustomizeProductDetailActivity for a fixed product id. It passes the detail
 * screen's current variant only if one is chosen.
 */
package detailactions;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

/** Opens the product customizer (Zakeke) on the product, with the variant chosen so far. */
public final class CustomizeClickListener implements View.OnClickListener {
    public final Theme1ProductDetailActivity activity;
    public final String productId;

    public CustomizeClickListener(Theme1ProductDetailActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CustomizeProductDetailActivity.class);
        intent.putExtra("productId", productId);
        // Without a chosen variant, chooseVariant is left out and the customizer gets only
        // productId.
        if (activity.selectedVariant != null) {
            intent.putExtra("chooseVariant", AppUtils.extractId(activity.selectedVariant.getId()));
        }
        // Started from the detail activity, which stays underneath on the back stack.
        activity.startActivity(intent);
    }
}
