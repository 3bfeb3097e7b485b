// Stand-in for the Shopify SDK QueryGraphCall (obfuscated v9.f_2): e/enqueue(callback), d(handler, retryHandler, callback).
package v9;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

public class f_2 implements app.graph.QueryCall, app.graph.QueryRequest, app.graph.RequestHandle,
        app.graph.internal.QueryRequestImpl, app.graphimpl.GraphCallImpl, app.graphimpl.RealQueryCall,
        graphcall.RealGraphCall {
    final com.shopify.buy3.GraphClient client;
    final String text;

    public f_2(com.shopify.buy3.GraphClient client, String text) {
        this.client = client;
        this.text = text;
    }

    public void e(Function1 callback) {
        com.shopify.buy3.GraphClient.run(client, text, null, null, callback);
    }

    @Override
    public void enqueue(Function1 callback) {
        e(callback);
    }

    public void d(Handler handler, u9.m_2 retryHandler, Function1 callback) {
        com.shopify.buy3.GraphClient.run(client, text, handler, retryHandler, callback);
    }
}
