// Stand-in for the Shopify SDK MutationGraphCall (obfuscated v9.e_2): d/enqueue(callback), c(handler, callback).
package v9;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

public class e_2 implements app.graph.PendingRequest, app.graphcall.AsyncRequest, app.network.internal.CallQueue {
    final com.shopify.buy3.GraphClient client;
    final String text;

    public e_2(com.shopify.buy3.GraphClient client, String text) {
        this.client = client;
        this.text = text;
    }

    public void d(Function1 callback) {
        com.shopify.buy3.GraphClient.run(client, text, null, null, callback);
    }

    @Override
    public void enqueue(Function1 callback) {
        d(callback);
    }

    public void c(Handler handler, Function1 callback) {
        com.shopify.buy3.GraphClient.run(client, text, handler, null, callback);
    }
}
