/*
 * Subclasses Volley's JsonObjectRequest only to replace the request headers, passing the method,
 * URL, body and both listeners unchanged to the parent.
 */
package app.shopify.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class JsonRequestWithHeaders extends JsonObjectRequest {
    // Every request is sent with a JSON content type header.
    @Override
    public Map<String, String> getHeaders() {
        // The overridden method does not call super, so the returned single-entry map replaces any
        // parent headers rather than merging with them.
        return com.appsflyer.internal.SingleEntryMap.of("content-type", "application/json");
    }

    public JsonRequestWithHeaders(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
