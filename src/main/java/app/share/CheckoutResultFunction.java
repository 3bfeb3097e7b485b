package app.share;

import java.util.Objects;

import app.graph.CheckoutEvent;
import app.graph.QueryResponse;
import com.belrito.base.util.StoreCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import response.ResponseObject;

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
        CheckoutEvent checkoutEvent = (CheckoutEvent) event;
        Objects.requireNonNull(webViewClient);
        if (checkoutEvent instanceof CheckoutEvent.Success) {
            CheckoutEvent.Success loaded = (CheckoutEvent.Success) checkoutEvent;
            QueryResponse checkoutState = loaded.response;
            // With errors no order is read, but the checkout still finishes.
            if (!checkoutState.hasErrors) {
                ResponseObject session = checkoutState.data;
                // The session and its q() result must both be non-null before the "order" field is
                // read.
                if (session != null && ((com.shopify.buy3.b_2.aa_2) session).q() != null) {
                    com.shopify.buy3.b_2.a8_2 order = (com.shopify.buy3.b_2.a8_2) ((com.shopify.buy3.b_2.n1_2) ((com.shopify.buy3.b_2.aa_2) loaded.response.data).q()).e("order");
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
