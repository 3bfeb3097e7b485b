// Stand-in for a commerce-tracking SDK's client (commerce.CommerceTracking): one client whose channel records events.
package commerce;
import channels.EventChannel;
public final class CommerceTracking {
    /** The event channel (typed loosely, as callers cast it). */
    public final Object eventChannel = new EventChannel();
    private static final CommerceTracking CLIENT = new CommerceTracking();
    private CommerceTracking() {}
    public static CommerceTracking getClient() { return CLIENT; }
}
