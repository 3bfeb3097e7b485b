/*
 * Turns the delivery-options result into a call on ResultDispatcher for the choose-address
 * activity. Only a success whose first result is a non-empty List counts. A failure, an empty list
 * or a non-List result is dispatched as a failure with null results.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.List;

import app.shopify.callbacks.ResultCallback;

/**
 * The checkout's delivery options: its pickup locations (a list, see DeliveryOptionsParser) go
 * to the choose-address screen's pickup list, which shows when there are any.
 */
public final class DeliveryOptionsCallback implements ResultCallback {
    public final CommonChooseAdressActivity activity;

    public DeliveryOptionsCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        List<?> locations = success && results != null && results.length > 0 && results[0] instanceof List
                ? (List<?>) results[0] : null;
        if (locations == null || locations.isEmpty()) {
            new ResultDispatcher(activity).onResult(false, null);
            return;
        }
        // Views must be changed on the UI thread, so visibility goes through runOnUiThread. When
        // already on that thread it runs before the dispatch below.
        activity.runOnUiThread(() -> activity.pickUpListRv.setVisibility(View.VISIBLE));
        // The list is wrapped in a one-element array, the same shape in which it arrived as
        // results[0].
        new ResultDispatcher(activity).onResult(true, new Object[] {locations});
    }
}
