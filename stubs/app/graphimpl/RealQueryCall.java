// Stand-in for the Shopify SDK QueryGraphCall implementation under the app name app.graphimpl.RealQueryCall.
package app.graphimpl;

public interface RealQueryCall extends app.graph.GraphCall {
}
