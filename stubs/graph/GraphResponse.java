// Stand-in for the Facebook SDK's GraphResponse (renamed; obfuscated fields b = JSON object, c = error).
package graph;
import com.facebook.FacebookRequestError;
import org.json.JSONObject;
public class GraphResponse {
    public final JSONObject b;
    public final FacebookRequestError c;
    public GraphResponse(JSONObject json, FacebookRequestError error) { this.b = json; this.c = error; }
}
