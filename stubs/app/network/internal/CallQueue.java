// Stand-in for the Shopify SDK MutationGraphCall implementation under the app name app.network.internal.CallQueue.
package app.network.internal;

public interface CallQueue extends app.graph.GraphCall {
}
