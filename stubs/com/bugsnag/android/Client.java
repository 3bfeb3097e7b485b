// Stand-in for the Bugsnag SDK's Client: notified events that the callbacks keep are recorded in memory, nothing is sent.
package com.bugsnag.android;
import java.util.ArrayList;
import java.util.List;
public class Client {
    public final List<Event> events = new ArrayList<>();
    public void notify(Throwable error) { notify(error, null); }
    /**
     * Only records; Bugsnag's Client delivers the events it keeps to Bugsnag.
     */
    public void notify(Throwable error, OnErrorCallback callback) {
        Event event = new Event(error);
        if (callback == null || callback.onError(event)) events.add(event);
    }
}
