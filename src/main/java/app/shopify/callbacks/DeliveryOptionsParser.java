/*
 * Adapts a Volley JSON request to a ResultCallback: one instance is registered as both listeners,
 * so success and failure reach the same callback. In mode 0 the "deliveryOptions" array is turned
 * into a list through Gson; every other mode hands the JSON object over untouched.
 */
package app.shopify.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import app.share.ItemListToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * One object serves as both success and error listener. Mode 0 parses "deliveryOptions". Mode 1,
 * and any other mode, passes the raw JSON on. Errors in every mode answer false.
 */
public final class DeliveryOptionsParser implements Response.Listener, Response.ErrorListener {
    /**
     * 0 parses delivery options; every other value takes the pass-through branch.
     */
    public final int mode;
    public final ResultCallback callback;

    public DeliveryOptionsParser(ResultCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The VolleyError is dropped: the callback hears only false, with no message, whatever the
        // mode.
        this.callback.onResult(false);
    }

    @Override
    public void onResponse(Object obj) {
        switch (this.mode) {
            case 0:
                JSONObject response = (JSONObject) obj;
                try {
                    if (response.has("deliveryOptions")) {
                        Type deliveryOptionsType = new ItemListToken().getType();
                        // Gson needs the full generic type from ItemListToken because a List's
                        // element type is erased at runtime.
                        callback.onResult(true, (List) new Gson().fromJson(response.get("deliveryOptions").toString(), deliveryOptionsType));
                        return;
                    } else {
                        // A response without "deliveryOptions" is reported together with its body
                        // and answers false.
                        CheckoutErrorReporter.reportError("", response, "Shopify", "getDeliveryOptions", null);
                        callback.onResult(false);
                        return;
                    }
                } catch (Exception e) {
                    // Failures in get or in Gson parsing are reported and answer false instead of
                    // propagating.
                    CheckoutErrorReporter.reportError("", e, "Shopify", "getDeliveryOptions", null);
                    callback.onResult(false);
                    return;
                }
            // Case 1 has no body of its own and falls into default, so every mode other than 0
            // lands here.
            case 1:
            default:
                // The response is passed on unparsed.
                this.callback.onResult(true, (JSONObject) obj);
                return;
        }
    }
}
