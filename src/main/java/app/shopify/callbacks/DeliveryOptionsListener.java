/*
 * Acts as both the success and the error listener of a Volley request and turns either outcome
 * into one ResultCallback call. An error is reported and then passed on as onResult(false). A
 * response is cast to JSONObject and passed on with true.
 */
package app.shopify.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class DeliveryOptionsListener implements Response.ErrorListener, Response.Listener {

    public final ResultCallback callback;

    public DeliveryOptionsListener(ResultCallback callback, int mode) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CheckoutErrorReporter.reportError("", error, "Shopify", "getDeliveryOptions", null);
        callback.onResult(false);
    }

    @Override
    public void onResponse(Object response) {
        callback.onResult(true, (JSONObject) response);
    }
}
