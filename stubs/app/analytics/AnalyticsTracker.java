// Stand-in for the Matomo (Piwik) Android SDK's TrackMe (renamed, second spelling).
package app.analytics;
import java.util.LinkedHashMap;
import java.util.Map;
public class AnalyticsTracker {
    public final Map<String, String> values = new LinkedHashMap<>();
    public synchronized AnalyticsTracker set(AnalyticsParams key, String value) {
        if (value == null) values.remove(key.toString()); else values.put(key.toString(), value);
        return this;
    }
}
