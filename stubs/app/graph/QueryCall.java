// Stand-in for the Shopify SDK QueryGraphCall under the app name app.graph.QueryCall.
package app.graph;

public interface QueryCall extends app.graph.GraphCall {
}
