// Stand-in for the Adjust SDK: tracked events are recorded in memory (as copies), nothing is sent.
package com.adjust.sdk;
import java.util.ArrayList;
import java.util.List;
public final class Adjust {
    private Adjust() {}
    public static final List<AdjustEvent> tracked = new ArrayList<>();
    /**
     * Only records a copy; the real Adjust SDK sends the event.
     */
    public static void trackEvent(AdjustEvent event) {
        AdjustEvent copy = new AdjustEvent(event.eventToken);
        copy.callbackParameters.putAll(event.callbackParameters);
        copy.partnerParameters.putAll(event.partnerParameters);
        tracked.add(copy);
    }
}
