// Stand-in for the Shopify GraphQL support Arguments under the app name app.graphql.QueryArguments.
package app.graphql;

public class QueryArguments {
    public final StringBuilder query;
    public boolean empty = true;

    public QueryArguments(StringBuilder query) {
        this.query = query;
    }

    /** Writes "(" before the first argument and "," before the others, then "name:". */
    public void addArgument(String name) {
        query.append(empty ? '(' : ',').append(name).append(':');
        empty = false;
    }
}
