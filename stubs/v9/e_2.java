// Stand-in for the Shopify Buy SDK MutationGraphCall under its obfuscated name v9.e_2, as ShopifyRequests still casts
// its calls: d = enqueue(callback), c = enqueue(handler, callback).
package v9;

import android.os.Handler;

import com.shopify.buy3.MutationGraphCall;

import kotlin.jvm.functions.Function1;

public interface e_2 extends MutationGraphCall {
    default void d(Function1 callback) {
        enqueue(callback);
    }

    default void c(Handler callbackHandler, Function1 callback) {
        enqueue(callbackHandler, callback);
    }
}
