// Stand-in for the Shopify SDK MutationGraphCall under the app name app.graphcall.AsyncRequest.
package app.graphcall;

public interface AsyncRequest extends app.graph.GraphCall {
}
