package app.share;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.graphql.support.AbstractResponse;
import com.belrito.base.util.StoreCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Stores the order of a loaded checkout, then finishes the checkout flow
public final class CheckoutResultFunction implements Function1 {
    public final CartWebViewClient client;

    public CheckoutResultFunction(CartWebViewClient client) {
        this.client = client;
    }

    /**
     * A failed call clears the stored order before finishing. A successful one stores the order of
     * the checkout it read, when it read one without errors.
     */
    @Override
    public final Object invoke(Object callResult) {
        GraphCallResult result = (GraphCallResult) callResult;
        if (result instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) result;
            GraphResponse response = success.response;
            // With errors no order is read, but the checkout still finishes.
            if (!response.hasErrors) {
                AbstractResponse data = response.data;
                // The data and its getNode() result must both be non-null before the "order" field is
                // read.
                if (data != null && ((com.shopify.buy3.Storefront.QueryRoot) data).getNode() != null) {
                    com.shopify.buy3.Storefront.Order order = (com.shopify.buy3.Storefront.Order) ((com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) success.response.data).getNode()).get("order");
                    StoreCache.getInstance().setOrder(order);
                }
            }
            client.finishCheckout();
        } else {
            StoreCache.getInstance().setOrder(null);
            client.finishCheckout();
        }
        return Unit.INSTANCE;
    }
}
