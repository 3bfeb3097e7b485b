// Stand-in for the Shopify Buy SDK QueryGraphCall under its obfuscated name v9.f_2, as ShopifyRequests still casts
// its calls: e = enqueue(callback), d = enqueue(handler, retryHandler, callback).
package v9;

import android.os.Handler;

import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.RetryHandler;
import com.shopify.buy3.Storefront;

import kotlin.jvm.functions.Function1;

public interface f_2 extends QueryGraphCall {
    default void e(Function1 callback) {
        enqueue(callback);
    }

    default void d(Handler callbackHandler, RetryHandler<Storefront.QueryRoot> retryHandler, Function1 callback) {
        enqueue(callbackHandler, retryHandler, callback);
    }
}
