// Stand-in for the Klaviyo Android SDK's KlaviyoApiRequest: the request shape; nothing here sends it.
package com.klaviyo.analytics.networking.requests;
import app.push.request.HttpMethod;
import java.util.Collections;
import java.util.Map;
import kotlin.ranges.IntRange;
import org.json.JSONObject;
public abstract class KlaviyoApiRequest {
    public final String urlPath; public final HttpMethod method; public final Long lastModifiedTime; public final String eTag;
    protected KlaviyoApiRequest(String urlPath, HttpMethod method, Long lastModifiedTime, String eTag) {
        this.urlPath = urlPath; this.method = method; this.lastModifiedTime = lastModifiedTime; this.eTag = eTag;
    }
    public String getRequestName() { return getClass().getSimpleName(); }
    public Map<String, String> getHeaders() { return Collections.emptyMap(); }
    public Map<String, String> getBodyParams() { return Collections.emptyMap(); }
    public JSONObject buildPayload() { return null; }
    public IntRange getExpectedStatus() { return new IntRange(200, 299); }
    /**
     * These three setters drop what they are given, so getHeaders and getBodyParams keep returning
     * empty maps, unlike the SDK's requests.
     */
    public void setResponse(JSONObject response) {}
    public void setHeaders(Map<String, String> headers) {}
    public void setBodyParams(Map<String, String> bodyParams) {}
}
