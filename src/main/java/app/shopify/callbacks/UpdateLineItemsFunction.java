package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.Map;

import com.shopify.buy3.GraphCallResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind picks the behaviour. 0 handles the response on the calling thread. 1, 2 and any other value
 * post a CheckoutCallbackRunnable to the main looper, differing in constructor form and the
 * trailing int.
 */
public final class UpdateLineItemsFunction implements Function1 {

    @Override
    public final Object invoke(Object event) {
        Object result;
        switch (this.kind) {
            case 0:
                Unit unit = Unit.INSTANCE;
                final com.shopify.buy3.Storefront.MutationQuery graphCallCheckoutCallback = this.checkout;
                final ResultCallback listener = this.callback;
                final GraphCallResult response = (GraphCallResult) event;
                // Only a GraphCallResult.Success.response is inspected. Anything else is reported and the
                // listener gets false.
                if (response instanceof GraphCallResult.Success) {
                    try {
                        Map<String, Object> data = new HashMap<>();
                        // A set flag on the payload yields error=true. A non-empty getCheckoutLineItemsReplace().getUserErrors() list
                        // yields error=false plus a message. Only when neither holds is the
                        // checkout from getCheckoutLineItemsReplace().get("checkout") stored on the application and the
                        // listener told true.
                        if (((GraphCallResult.Success)response).response.hasErrors) {
                            data.put("error", true);
                            CheckoutErrorReporter.reportError(graphCallCheckoutCallback, response, "Shopify ERROR", "updateLineItems", null);
                            listener.onResult(false, data);
                        }
                        else if (!((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)response).response.data).getCheckoutLineItemsReplace().getUserErrors().isEmpty()) {
                            CheckoutErrorReporter.reportError(graphCallCheckoutCallback, response, "Shopify USER ERROR", "updateLineItems", null);
                            data.put("error", false);
                            // The message comes from the first list entry's getMessage(), falling back to
                            // "" when that is null.
                            data.put("message", ((((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)response).response.data).getCheckoutLineItemsReplace() == null || ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)response).response.data).getCheckoutLineItemsReplace().getUserErrors() == null || ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)response).response.data).getCheckoutLineItemsReplace().getUserErrors().size() <= 0 || ((com.shopify.buy3.Storefront.CheckoutUserError) ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)response).response.data).getCheckoutLineItemsReplace().getUserErrors().get(0)).getMessage() == null) ? "" : ((com.shopify.buy3.Storefront.CheckoutUserError) ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)response).response.data).getCheckoutLineItemsReplace().getUserErrors().get(0)).getMessage()));
                            listener.onResult(false, data);
                        }
                        else {
                            BelritoApplication.instance.setCheckout((com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)response).response.data).getCheckoutLineItemsReplace().get("checkout"));
                            listener.onResult(true);
                        }
                    }
                    catch (Exception e) {
                        // Any exception in the branches above, including a failed cast, is
                        // reported under "Shopify TRY CATCH" and answered with false.
                        CheckoutErrorReporter.reportError(graphCallCheckoutCallback, response, "Shopify TRY CATCH", "updateLineItems", null);
                        listener.onResult(false);
                    }
                }
                else {
                    CheckoutErrorReporter.reportError(graphCallCheckoutCallback, response, "Shopify", "updateLineItems", null);
                    listener.onResult(false);
                }
                result = unit;
                break;
            case 1:
                result = Unit.INSTANCE;
                final ResultCallback listener2 = this.callback;
                final com.shopify.buy3.Storefront.MutationQuery graphCallCheckoutCallback2 = this.checkout;
                final GraphCallResult res2 = (GraphCallResult) event;
                new Handler(Looper.getMainLooper()).post(new CheckoutCallbackRunnable(res2, listener2, graphCallCheckoutCallback2, 1));
                break;
            case 2:
                result = Unit.INSTANCE;
                final com.shopify.buy3.Storefront.MutationQuery _graphCallCheckoutCallback = this.checkout;
                final ResultCallback _listener = this.callback;
                final GraphCallResult _response = (GraphCallResult) event;
                new Handler(Looper.getMainLooper()).post(new CheckoutCallbackRunnable(_response, _graphCallCheckoutCallback, _listener));
                break;
            default:
                result = Unit.INSTANCE;
                final ResultCallback listener3 = this.callback;
                final com.shopify.buy3.Storefront.MutationQuery graphCallCheckoutCallback3 = this.checkout;
                final GraphCallResult checkoutEvent = (GraphCallResult) event;
                android.os.Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new CheckoutCallbackRunnable(checkoutEvent, listener3, graphCallCheckoutCallback3, 2));
                break;
        }
        return result;
    }

    public final com.shopify.buy3.Storefront.MutationQuery checkout;
    public final ResultCallback callback;

    public final int kind;

    public UpdateLineItemsFunction(com.shopify.buy3.Storefront.MutationQuery checkout, ResultCallback callback, int kind) {
        this.kind = kind;
        this.checkout = checkout;
        this.callback = callback;
    }

    /**
     * Same as the other constructor, with the first two parameters swapped.
     */
    public UpdateLineItemsFunction(ResultCallback callback, com.shopify.buy3.Storefront.MutationQuery checkout, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.checkout = checkout;
    }

}
