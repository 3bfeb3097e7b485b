// Stand-in for the Shopify SDK QueryGraphCall implementation under the app name app.graphimpl.GraphCallImpl.
package app.graphimpl;

public interface GraphCallImpl extends app.graph.GraphCall {
}
