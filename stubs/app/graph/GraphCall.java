// Stand-in for the Shopify SDK GraphCall under the app name app.graph.GraphCall: enqueue(callback) on a GraphCallResult.
package app.graph;

import kotlin.jvm.functions.Function1;

public interface GraphCall {
    void enqueue(Function1 callback);
}
