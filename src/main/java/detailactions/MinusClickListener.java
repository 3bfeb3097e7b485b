/*
 * Decrements the quantity shown on the detail screen, never going below 1.
 */
package detailactions;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

/** One fewer of the product, never under 1. */
public final class MinusClickListener implements View.OnClickListener {
    public final Theme1ProductDetailActivity activity;

    public MinusClickListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads the quantity through amountOf, so unreadable text counts as 1 and the tap changes
        // nothing. For example, "3" becomes "2".
        int amount = DetailClickListener.amountOf(activity);
        if (amount > 1) activity.getAmountText().setText(String.valueOf(amount - 1));
    }
}
