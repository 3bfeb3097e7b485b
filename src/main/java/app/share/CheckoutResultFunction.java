package app.share;

import java.util.Objects;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.graphql.support.AbstractResponse;
import com.belrito.base.util.StoreCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Stores the order of a loaded checkout, then finishes the checkout flow
public final class CheckoutResultFunction implements Function1 {
    public final CartWebViewClient client;

    public CheckoutResultFunction(CartWebViewClient webViewClient) {
        this.client = webViewClient;
    }

    /**
     * Any event other than Loaded clears the stored order before finishing. A Loaded event keeps
     * the previous order unless a finished state carries a new one.
     */
    @Override
    public final Object invoke(Object event) {
        CartWebViewClient webViewClient = this.client;
        GraphCallResult checkoutEvent = (GraphCallResult) event;
        Objects.requireNonNull(webViewClient);
        if (checkoutEvent instanceof GraphCallResult.Success) {
            GraphCallResult.Success loaded = (GraphCallResult.Success) checkoutEvent;
            GraphResponse checkoutState = loaded.response;
            // With errors no order is read, but the checkout still finishes.
            if (!checkoutState.hasErrors) {
                AbstractResponse session = checkoutState.data;
                // The session and its getNode() result must both be non-null before the "order" field is
                // read.
                if (session != null && ((com.shopify.buy3.Storefront.QueryRoot) session).getNode() != null) {
                    com.shopify.buy3.Storefront.Order order = (com.shopify.buy3.Storefront.Order) ((com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) loaded.response.data).getNode()).get("order");
                    StoreCache.getInstance().setOrder(order);
                }
            }
            webViewClient.finishCheckout();
        } else {
            StoreCache.getInstance().setOrder(null);
            webViewClient.finishCheckout();
        }
        return Unit.INSTANCE;
    }
}
