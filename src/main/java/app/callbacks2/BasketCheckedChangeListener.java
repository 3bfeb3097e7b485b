/*
 * Reacts to a toggle on the basket screen. Checking it records the activity's routeVariantId
 * through AppSettings.addCartProtection, and unchecking it removes that id from the basket. Both
 * branches then refresh the basket, and the adapter refresh always runs last, after the basket
 * state has changed.
 */
package app.callbacks2;

import android.widget.CompoundButton;

import app.model.AppSettings;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonBasketActivity activity;

    public BasketCheckedChangeListener(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppSettings.addCartProtection(activity.routeVariantId);
            activity.refreshBasket();
        } else {
            BelritoApplication.instance.removeFromBasket(activity.routeVariantId);
            activity.refreshBasket();
        }
        activity.basketAdapter.refresh();
    }
}
