// Stand-in for the Matomo (Piwik) Android SDK's TrackMe: the parameters of one tracking call.
package org.matomo.sdk;
import java.util.LinkedHashMap;
import java.util.Map;
import org.matomo.sdk.QueryParams;
public class TrackMe {
    public final Map<String, String> values = new LinkedHashMap<>();
    public synchronized TrackMe set(QueryParams key, String value) {
        if (value == null) values.remove(key.toString()); else values.put(key.toString(), value);
        return this;
    }
    public synchronized String get(QueryParams key) { return values.get(key.toString()); }
}
