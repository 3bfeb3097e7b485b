// Stand-in for the Facebook SDK's AppEventQueue: flush requests are recorded; there is nothing to send.
package com.facebook.appevents;
import java.util.ArrayList;
import java.util.List;
import com.facebook.appevents.FlushReason;
public final class AppEventQueue {
    private AppEventQueue() {}
    public static final List<FlushReason> flushes = new ArrayList<>();
    public static synchronized void flush(FlushReason reason) { flushes.add(reason); }
}
