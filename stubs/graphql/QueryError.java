// Stand-in for the Shopify GraphQL error (message) under the app name graphql.QueryError.
package graphql;

public class QueryError extends response.ResponseError {
    public QueryError(String message) {
        super(message);
    }
}
