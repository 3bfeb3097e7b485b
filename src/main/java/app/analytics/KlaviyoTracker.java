/*
 * Sends tracking events to the Klaviyo track endpoint. createEvent builds each event as a JSON
 * object, which is filled with payload objects turned into JSON by Gson. The event is then
 * Base64-encoded into the data query parameter and sent as a fire-and-forget GET through a shared
 * Volley queue.
 */
package app.analytics;

import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;

import org.json.JSONObject;

import app.model.AppSettings;

public class KlaviyoTracker {
    /**
     * The queue is created lazily on the first sendRequest and reused for every later request.
     */
    public static RequestQueue requestQueue;

    public static void trackCollectionViewed(String id, String type) {
        if (!AppSettings.isKlaviyoEnabled()) {
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = createEvent("Collection Viewed");
            jsonObject.put("properties", toJsonObject(new ViewedItemPayload(id, type)));
            jsonObject.put("customer_properties", toJsonObject(new CustomerProfile()));
        } catch (Exception ig) {
            jsonObject = null;
        }

        sendRequest(buildTrackUrl(jsonObject));
    }

    public static String encodeBase64(JSONObject jsonObject) {
        try {
            return new String(Base64.encode(jsonObject.toString()
                    .getBytes(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception ig) {
            return "";
        }
    }

    public static String buildTrackUrl(JSONObject jsonObject) {
        return "https://a.klaviyo.com/api/track?data=" + encodeBase64(jsonObject);
    }

    public static JSONObject createEvent(String klaviyoEventName) {
        String service = "api";

        String token = "";

        JSONObject event = new JSONObject();

        try {
            event.put("service", service);
            // The event name gets a suffix, so "Collection Viewed" becomes "Collection Viewed On
            // Mobile".
            event.put("event", klaviyoEventName + " On Mobile");
            event.put("token", token);
        } catch (Exception ig) {
            // ignore
        }

        return event;
    }

    public static JSONObject toJsonObject(final Object object) {
        Gson gson = new Gson();

        try {
            // A default Gson omits null fields, so unset payload fields are missing from the
            // result. A failure returns null.
            String json = gson.toJson(object);

            return new JSONObject(json);
        } catch (Exception ig) {
            return null;
        }
    }

    public static void sendRequest(String url) {
        // Both listeners do nothing, so responses and errors are ignored.
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> { }, error -> { });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }

        requestQueue.add(request);
    }
}
