package app.shopify.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.graph.CheckoutEvent;
import app.graphql.GlobalId;
import app.graphql.GraphError;
import app.graphql.ResponseNode;
import com.belrito.R;

/**
 * Three jobs, picked by constructor. The field named context holds a Context, a GlobalId or a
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

    public ShippingRatesLambda(GlobalId globalId, OperationCallback operationCallback) {
        this.mode = 1;
        this.context = globalId;
        this.owner = operationCallback;
    }

    public ShippingRatesLambda(CartSession cartSession, com.shopify.buy3.b_2.ba_2 query) {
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
                CheckoutEvent checkoutEvent = (CheckoutEvent) obj;
                if (!(checkoutEvent instanceof CheckoutEvent.Success)) {
                    CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), checkoutEvent, "Shopify", "availableShippingRates", null);
                    // Assumes every non-success event is a CheckoutEvent.Failure. This cast sits
                    // outside the try.
                    operationCallback.onResult(false, ((CheckoutEvent.Failure) checkoutEvent).error.getMessage());
                } else {
                    try {
                        if (((CheckoutEvent.Success) checkoutEvent).response.hasErrors) {
                            CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), checkoutEvent, "Shopify", "availableShippingRates", null);
                            // Only the first GraphQL error's message is passed on.
                            operationCallback.onResult(false, ((GraphError) ((CheckoutEvent.Success) checkoutEvent).response.errors.get(0)).message);
                        } else {
                            com.shopify.buy3.b_2.n1_2 checkoutNode = (com.shopify.buy3.b_2.n1_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent).response.data).q();
                            // A missing or empty list of rates counts as failure, with the
                            // localized no-shipping message. On success the single result is the
                            // rate list.
                            if (checkoutNode != null && checkoutNode.o() != null && checkoutNode.o().n() != null && !checkoutNode.o().n().isEmpty()) {
                                operationCallback.onResult(true, checkoutNode.o().n());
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
                GlobalId globalId = (GlobalId) this.context;
                OperationCallback operationCallback2 = (OperationCallback) this.owner;
                CheckoutEvent checkoutEvent2 = (CheckoutEvent) obj;
                if (!(checkoutEvent2 instanceof CheckoutEvent.Success)) {
                    // The payment query is rebuilt from globalId each time it is reported.
                    CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), checkoutEvent2, "Shopify", "completeOrderPayment", null);
                    operationCallback2.onResult(false, ((CheckoutEvent.Failure) checkoutEvent2).error.getMessage());
                } else {
                    try {
                        if (((CheckoutEvent.Success) checkoutEvent2).response.hasErrors) {
                            CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), checkoutEvent2, "Shopify", "completeOrderPayment", null);
                            operationCallback2.onResult(false, ((GraphError) ((CheckoutEvent.Success) checkoutEvent2).response.errors.get(0)).message);
                        } else {
                            ResponseNode payment = (com.shopify.buy3.b_2.s8_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent2).response.data).q();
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
                com.shopify.buy3.b_2.ba_2 query = (com.shopify.buy3.b_2.ba_2) this.context;
                CheckoutEvent checkoutEvent3 = (CheckoutEvent) obj;
                Objects.requireNonNull(cartSession);
                // The event is handled by the posted task on the main thread, not here.
                new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.b_2(cartSession, checkoutEvent3, query));
                return Unit.INSTANCE;
        }
    }
}
