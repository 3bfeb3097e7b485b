// Stand-in for the Shopify SDK MutationGraphCall under the app name app.graph.PendingRequest.
package app.graph;

public interface PendingRequest extends app.graph.GraphCall {
}
