// Stand-in for the Shopify GraphQL error (message) under the app name app.response.GraphError.
package app.response;

public class GraphError extends app.graphql.GraphError {
    public GraphError(String message) {
        super(message);
    }
}
