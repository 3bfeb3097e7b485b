// Stand-in for the Facebook SDK's GraphResponse: the JSON object and the error.
package com.facebook;
import org.json.JSONObject;
public class GraphResponse {
    public final JSONObject jsonObject;
    public final FacebookRequestError error;
    public GraphResponse(JSONObject jsonObject, FacebookRequestError error) { this.jsonObject = jsonObject; this.error = error; }
}
