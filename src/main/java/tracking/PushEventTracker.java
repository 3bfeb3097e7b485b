/*
 * A process-wide singleton, created eagerly, that forwards each event name and data map to the
 * commerce tracking client's event channel.
 */
package tracking;

import java.util.Map;

import channels.EventChannel;
import commerce.CommerceTracking;

/** Reports push notification events (delivered, opened) on the commerce-tracking event channel. */
public final class PushEventTracker {
    private static final PushEventTracker instance = new PushEventTracker();

    private PushEventTracker() {}

    public static PushEventTracker getInstance() {
        return instance;
    }

    /**
     * The client is looked up again on every call, so it has to be set up before the first event
     * is sent.
     */
    public void trackEvent(String name, Map<String, ?> data) {
        ((EventChannel) CommerceTracking.getClient().eventChannel).send(name, data);
    }
}
