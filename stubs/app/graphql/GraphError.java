// Stand-in for the Shopify GraphQL error (message) under the app name app.graphql.GraphError.
package app.graphql;

public class GraphError extends graphql.QueryError {
    public GraphError(String message) {
        super(message);
    }
}
