// Stand-in for the AppsFlyer SDK: logged events and the invite OneLink template are recorded, nothing is sent.
package com.appsflyer;
import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    public static AppsFlyerLib getInstance() { return INSTANCE; }
    /** One logged in-app event. */
    public static final class Logged {
        public final String name; public final Map<String, Object> values;
        Logged(String name, Map<String, Object> values) { this.name = name; this.values = values; }
    }
    public final List<Logged> events = new ArrayList<>();
    public String appInviteOneLink;
    /**
     * Only records a copy of the values; AppsFlyer's logEvent sends the event to its servers.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        events.add(new Logged(eventName, values == null ? new HashMap<>() : new HashMap<>(values)));
    }
    public void setAppInviteOneLink(String oneLinkId) { appInviteOneLink = oneLinkId; }
}
