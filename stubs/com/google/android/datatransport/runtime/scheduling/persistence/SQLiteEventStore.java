// Stand-in for Google DataTransport's SQLiteEventStore: its cursor Function and Producer types, event metadata rows, and dropped-event counts recorded in memory.
package com.google.android.datatransport.runtime.scheduling.persistence;
import android.database.Cursor;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import java.util.ArrayList;
import java.util.List;
public class SQLiteEventStore {
    public interface Function { Object apply(Object input); }
    public interface Producer { Object produce(); }
    /** One event metadata row (key, value). */
    public static final class Metadata {
        public final String key; public final String value; public final Object extra;
        public Metadata(String key, String value, Object extra) { this.key = key; this.value = value; this.extra = extra; }
    }
    /** One recorded drop: count, reason, log source. */
    public static final class Drop {
        public final long count; public final LogEventDropped.Reason reason; public final String logSource;
        Drop(long count, LogEventDropped.Reason reason, String logSource) { this.count = count; this.reason = reason; this.logSource = logSource; }
    }
    public final List<Drop> dropped = new ArrayList<>();
    /**
     * Each call adds a separate entry. The library adds the count to a stored total per log source
     * and reason.
     */
    public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) { dropped.add(new Drop(count, reason, logSource)); }
    public void recordLogEventDropped(int count, LogEventDropped.Reason reason, String logSource) { recordLogEventDropped((long) count, reason, logSource); }
    /** Runs the function on the cursor and closes it. */
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try { return function.apply(cursor); } finally { cursor.close(); }
    }
}
