// Stand-in for a Google DataTransport query result (renamed): what a handler made of the rows read.
package query;
public class QueryResult {
    public interface QueryResultHandler { QueryResult onRows(java.util.Map<String, Object> values); }
    public final Object value;
    public QueryResult(Object value) { this.value = value; }
}
