/*
 * Increments the quantity shown on the detail screen, capped by the chosen variant's reported
 * stock.
 */
package detailactions;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.model.ProductVariant2;

/** One more of the product, up to what the chosen variant has in stock when the shop tells. */
public final class PlusClickListener implements View.OnClickListener {
    public final Theme1ProductDetailActivity activity;

    public PlusClickListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int amount = DetailClickListener.amountOf(activity) + 1;
        ProductVariant2 variant = activity.getCommonVariant().selectedVariant;
        // null when no variant is chosen or none is reported. Either way, there is no cap.
        Integer available = variant != null ? variant.getQuantityAvailable() : null;
        // With 5 in stock and 5 shown, amount 6 exceeds 5 and the text stays. A stock of 0 or null
        // never blocks the increment.
        if (available != null && available > 0 && amount > available) return;
        activity.getAmountText().setText(String.valueOf(amount));
    }
}
