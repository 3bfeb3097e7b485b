// Stand-in for the Shopify SDK QueryGraphCall implementation under the app name graphcall.RealGraphCall.
package graphcall;

public interface RealGraphCall extends app.graph.GraphCall {
}
