// Stand-in for the Shopify SDK QueryGraphCall under the app name app.graph.RequestHandle.
package app.graph;

public interface RequestHandle extends app.graph.GraphCall {
}
