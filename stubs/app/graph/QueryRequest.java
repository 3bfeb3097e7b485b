// Stand-in for the Shopify SDK QueryGraphCall under the app name app.graph.QueryRequest.
package app.graph;

public interface QueryRequest extends app.graph.GraphCall {
}
