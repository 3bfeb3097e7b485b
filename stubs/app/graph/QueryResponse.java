// Stand-in for the Shopify SDK GraphResponse under the app name app.graph.QueryResponse.
package app.graph;

import java.util.List;

public class QueryResponse {
    public final response.ResponseObject data;
    public final List<app.response.GraphError> errors;
    public final boolean hasErrors;

    public QueryResponse(response.ResponseObject data, List<app.response.GraphError> errors) {
        this.data = data;
        this.errors = errors;
        hasErrors = !errors.isEmpty();
    }
}
