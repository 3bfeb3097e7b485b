// Stand-in for Google DataTransport's Uploader: its event store and client health metrics counter record in memory.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import java.util.ArrayList;
import java.util.List;
public class Uploader {
    public static final class EventStore {
        public final List<Object> succeeded = new ArrayList<>();
        /**
         * Only lists the events; in the library, recording success deletes them from the store.
         */
        public void recordSuccess(Iterable<?> events) { for (Object e : events) succeeded.add(e); }
    }
    public static final class ClientHealthMetricsCounter {
        public final List<String> dropped = new ArrayList<>();
        public void recordLogEventDropped(int count, LogEventDropped.Reason reason, String logSource) { dropped.add(count + " " + reason + " " + logSource); }
    }
    public final EventStore eventStore = new EventStore();
    public final ClientHealthMetricsCounter clientHealthMetricsCounter = new ClientHealthMetricsCounter();
}
