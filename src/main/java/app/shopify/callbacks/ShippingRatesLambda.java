package app.shopify.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;
import com.shopify.graphql.support.ID;
import com.belrito.R;

/**
 * Three jobs, picked by constructor. The field named context holds a Context, an ID or a
 * query, depending on mode.
 */
public final class ShippingRatesLambda implements Function1 {
    public final int mode;
    public final Object owner;
    public final Object context;

    public ShippingRatesLambda(OperationCallback operationCallback, Context context) {
        this.mode = 0;
        this.owner = operationCallback;
        this.context = context;
    }

    public ShippingRatesLambda(ID globalId, OperationCallback operationCallback) {
        this.mode = 1;
        this.context = globalId;
        this.owner = operationCallback;
    }

    public ShippingRatesLambda(CartSession cartSession, com.shopify.buy3.Storefront.QueryRootQuery query) {
        this.mode = 2;
        this.owner = cartSession;
        this.context = query;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                OperationCallback operationCallback = (OperationCallback) this.owner;
                Context context = (Context) this.context;
                GraphCallResult checkoutEvent = (GraphCallResult) obj;
                if (!(checkoutEvent instanceof GraphCallResult.Success)) {
                    CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), checkoutEvent, "Shopify", "availableShippingRates", null);
                    // Assumes every non-success event is a GraphCallResult.Failure. This cast sits
                    // outside the try.
                    operationCallback.onResult(false, ((GraphCallResult.Failure) checkoutEvent).error.getMessage());
                } else {
                    try {
                        if (((GraphCallResult.Success) checkoutEvent).response.hasErrors) {
                            CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), checkoutEvent, "Shopify", "availableShippingRates", null);
                            // Only the first GraphQL error's message is passed on.
                            operationCallback.onResult(false, ((Error) ((GraphCallResult.Success) checkoutEvent).response.errors.get(0)).message);
                        } else {
                            com.shopify.buy3.Storefront.Checkout checkoutNode = (com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) checkoutEvent).response.data).getNode();
                            // A missing or empty list of rates counts as failure, with the
                            // localized no-shipping message. On success the single result is the
                            // rate list.
                            if (checkoutNode != null && checkoutNode.getAvailableShippingRates() != null && checkoutNode.getAvailableShippingRates().getShippingRates() != null && !checkoutNode.getAvailableShippingRates().getShippingRates().isEmpty()) {
                                operationCallback.onResult(true, checkoutNode.getAvailableShippingRates().getShippingRates());
                            } else {
                                CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), checkoutEvent, "Shopify", "availableShippingRates", null);
                                operationCallback.onResult(false, context.getString(R.string.application_alert_message_checkout_no_shipping));
                            }
                        }
                    } catch (Exception e) {
                        // Any throw while reading the response is reported and ends with false and
                        // no message.
                        CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), checkoutEvent, "Shopify", "availableShippingRates", null);
                        operationCallback.onResult(false);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ID globalId = (ID) this.context;
                OperationCallback operationCallback2 = (OperationCallback) this.owner;
                GraphCallResult checkoutEvent2 = (GraphCallResult) obj;
                if (!(checkoutEvent2 instanceof GraphCallResult.Success)) {
                    // The payment query is rebuilt from globalId each time it is reported.
                    CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), checkoutEvent2, "Shopify", "completeOrderPayment", null);
                    operationCallback2.onResult(false, ((GraphCallResult.Failure) checkoutEvent2).error.getMessage());
                } else {
                    try {
                        if (((GraphCallResult.Success) checkoutEvent2).response.hasErrors) {
                            CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), checkoutEvent2, "Shopify", "completeOrderPayment", null);
                            operationCallback2.onResult(false, ((Error) ((GraphCallResult.Success) checkoutEvent2).response.errors.get(0)).message);
                        } else {
                            AbstractResponse payment = (com.shopify.buy3.Storefront.Payment) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) checkoutEvent2).response.data).getNode();
                            // The payment succeeds when errorMessage is null or empty.
                            if (TextUtils.isEmpty((String) payment.get("errorMessage"))) {
                                operationCallback2.onResult(true, new Object[0]);
                            } else {
                                CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), checkoutEvent2, "Shopify", "completeOrderPayment", null);
                                operationCallback2.onResult(false, (String) payment.get("errorMessage"));
                            }
                        }
                    } catch (Exception e) {
                        CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), checkoutEvent2, "Shopify", "completeOrderPayment", null);
                        operationCallback2.onResult(false, new Object[0]);
                    }
                }
                return Unit.INSTANCE;
            default:
                CartSession cartSession = (CartSession) this.owner;
                com.shopify.buy3.Storefront.QueryRootQuery query = (com.shopify.buy3.Storefront.QueryRootQuery) this.context;
                GraphCallResult checkoutEvent3 = (GraphCallResult) obj;
                Objects.requireNonNull(cartSession);
                // The event is handled by the posted task on the main thread, not here.
                new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.b_2(cartSession, checkoutEvent3, query));
                return Unit.INSTANCE;
        }
    }
}
