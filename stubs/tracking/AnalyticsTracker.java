// Stand-in for the Matomo (Piwik) Android SDK's TrackMe (renamed): the parameters of one tracking call.
package tracking;
import java.util.LinkedHashMap;
import java.util.Map;
public class AnalyticsTracker {
    public final Map<String, String> values = new LinkedHashMap<>();
    public synchronized AnalyticsTracker set(AnalyticsParams key, String value) {
        if (value == null) values.remove(key.toString()); else values.put(key.toString(), value);
        return this;
    }
    public synchronized String get(AnalyticsParams key) { return values.get(key.toString()); }
}
