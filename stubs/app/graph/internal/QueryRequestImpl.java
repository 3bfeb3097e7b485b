// Stand-in for the Shopify SDK QueryGraphCall implementation under the app name app.graph.internal.QueryRequestImpl.
package app.graph.internal;

public interface QueryRequestImpl extends app.graph.GraphCall {
}
