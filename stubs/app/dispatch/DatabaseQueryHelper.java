// Stand-in for Google DataTransport's SQLiteEventStore helpers (renamed): cursor callbacks, metadata rows, dropped-event counts.
package app.dispatch;
import android.database.Cursor;
import app.transport.events.DroppedEvent;
import java.util.ArrayList;
import java.util.List;
public class DatabaseQueryHelper {
    public interface QueryCallback { Object apply(Object input); }
    /** One event metadata row (name, value). */
    public static final class Row {
        public final String name; public final String value; public final Object extra;
        public Row(String name, String value, Object extra) { this.name = name; this.value = value; this.extra = extra; }
    }
    public static final class Drop {
        public final long count; public final DroppedEvent.Reason reason; public final String source;
        Drop(long count, DroppedEvent.Reason reason, String source) { this.count = count; this.reason = reason; this.source = source; }
    }
    public final List<Drop> dropped = new ArrayList<>();
    public void recordDroppedEvent(long count, DroppedEvent.Reason reason, String source) { dropped.add(new Drop(count, reason, source)); }
    /** Runs the callback on the cursor and closes it. */
    public static Object useCursor(Cursor cursor, QueryCallback callback) {
        try { return callback.apply(cursor); } finally { cursor.close(); }
    }
}
