package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

import app.share.ItemListToken;
import app.shopify.callbacks.CheckoutErrorReporter;
import app.shopify.callbacks.ResultCallback;

/**
 * The checkout's delivery options (the JSON text of delivery_options.json): its pickup locations
 * ("deliveryOptions") go to the choose-address screen's pickup list, which shows when there are
 * any.
 */
public final class DeliveryOptionsCallback implements ResultCallback {
    public final CommonChooseAdressActivity activity;

    public DeliveryOptionsCallback(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        List<?> locations = null;
        if (success && results != null && results.length > 0 && results[0] instanceof String) {
            try {
                JSONObject response = new JSONObject((String) results[0]);
                if (response.has("deliveryOptions")) {
                    locations = new Gson().fromJson(response.get("deliveryOptions").toString(), new ItemListToken().getType());
                }
            } catch (Exception e) {
                CheckoutErrorReporter.reportError("", e, "Shopify", "getDeliveryOptions", null);
            }
        }
        if (locations == null || locations.isEmpty()) {
            new ResultDispatcher(activity).onResult(false, null);
            return;
        }
        activity.runOnUiThread(() -> activity.pickUpListRv.setVisibility(View.VISIBLE));
        new ResultDispatcher(activity).onResult(true, new Object[] {locations});
    }
}
