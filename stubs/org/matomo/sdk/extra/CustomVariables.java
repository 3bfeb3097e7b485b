// Stand-in for the Matomo (Piwik) Android SDK's CustomVariables: numbered name/value pairs, written as Matomo's JSON.
package org.matomo.sdk.extra;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;
public class CustomVariables {
    private final Map<Integer, String[]> vars = new TreeMap<>();
    public CustomVariables put(int index, String name, String value) {
        // Keeps name and value whole; Matomo cuts each to 200 characters.
        if (index > 0 && name != null && value != null) vars.put(index, new String[]{name, value});
        return this;
    }
    @Override public String toString() {
        JSONObject json = new JSONObject();
        try { for (Map.Entry<Integer, String[]> e : vars.entrySet()) json.put(Integer.toString(e.getKey()), new JSONArray().put(e.getValue()[0]).put(e.getValue()[1])); }
        catch (org.json.JSONException ignored) {}
        return json.toString();
    }
}
