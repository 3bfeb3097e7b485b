// Stand-in for a Google DataTransport SQLiteEventStore cursor lambda (renamed): reads name/value rows, then asks the handler.
package loaders;
import android.database.Cursor;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import java.util.Map;
import query.QueryResult;
public class LoadCallback implements SQLiteEventStore.Function {
    public final SQLiteEventStore helper; public final Map<String, Object> values; public final QueryResult.QueryResultHandler handler;
    public LoadCallback(SQLiteEventStore helper, Map<String, Object> values, QueryResult.QueryResultHandler handler) { this.helper = helper; this.values = values; this.handler = handler; }
    @Override public Object apply(Object input) {
        Cursor c = (Cursor) input;
        while (c.moveToNext()) values.put(c.getString(0), c.getString(1));
        return handler.onRows(values);
    }
}
