/*
 * Handles Storefront results for checkout work. Mode 0 reports a checkout's available shipping
 * rates or a message, mode 1 checks a payment node for an error message after an order payment,
 * and mode 2 posts the result and query to the main thread for a CartSession. In modes 0 and 1
 * each failure is reported with the matching query from ShopifyRequests, and the callback hears
 * false, with a message when one exists. Each constructor fixes the mode, so owner and argument
 * always match the casts in invoke.
 */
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
 * Three jobs, picked by constructor. The field argument holds a Context, an ID or a query,
 * depending on mode.
 */
public final class ShippingRatesLambda implements Function1 {
    /**
     * 0 handles shipping rates, 1 handles payment completion, and 2 hands the result to the
     * CartSession on the main thread.
     */
    public final int mode;
    /**
     * Holds the OperationCallback in modes 0 and 1 and the CartSession in mode 2.
     */
    public final Object owner;
    public final Object argument;

    public ShippingRatesLambda(OperationCallback operationCallback, Context context) {
        this.mode = 0;
        this.owner = operationCallback;
        this.argument = context;
    }

    /**
     * The payment's global ID, used to rebuild the payment query for error reports.
     */
    public ShippingRatesLambda(ID globalId, OperationCallback operationCallback) {
        this.mode = 1;
        this.argument = globalId;
        this.owner = operationCallback;
    }

    public ShippingRatesLambda(CartSession cartSession, com.shopify.buy3.Storefront.QueryRootQuery query) {
        this.mode = 2;
        this.owner = cartSession;
        this.argument = query;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                OperationCallback operationCallback = (OperationCallback) this.owner;
                Context context = (Context) this.argument;
                GraphCallResult result = (GraphCallResult) obj;
                if (!(result instanceof GraphCallResult.Success)) {
                    // Error reports in this mode carry the query from
                    // ShopifyRequests.shippingRatesQuery() as context.
                    CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), result, "Shopify", "availableShippingRates", null);
                    // Assumes every non-success event is a GraphCallResult.Failure. This cast sits
                    // outside the try.
                    operationCallback.onResult(false, ((GraphCallResult.Failure) result).error.getMessage());
                } else {
                    try {
                        if (((GraphCallResult.Success) result).response.hasErrors) {
                            CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), result, "Shopify", "availableShippingRates", null);
                            // Only the first GraphQL error's message reaches the caller; the
                            // others appear only in the report.
                            operationCallback.onResult(false, ((Error) ((GraphCallResult.Success) result).response.errors.get(0)).message);
                        } else {
                            com.shopify.buy3.Storefront.Checkout checkoutNode = (com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getNode();
                            // Success needs a checkout node whose rates object and rate list are
                            // present and non-empty; an empty list counts as failure.
                            if (checkoutNode != null && checkoutNode.getAvailableShippingRates() != null && checkoutNode.getAvailableShippingRates().getShippingRates() != null && !checkoutNode.getAvailableShippingRates().getShippingRates().isEmpty()) {
                                // The rate list itself is the single result value.
                                operationCallback.onResult(true, checkoutNode.getAvailableShippingRates().getShippingRates());
                            } else {
                                CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), result, "Shopify", "availableShippingRates", null);
                                // The caller gets the localized no-shipping message from the
                                // context.
                                operationCallback.onResult(false, context.getString(R.string.application_alert_message_checkout_no_shipping));
                            }
                        }
                    } catch (Exception e) {
                        // Cast and parsing exceptions, such as a node that is not a Checkout, end
                        // as false with no message.
                        CheckoutErrorReporter.reportError(ShopifyRequests.shippingRatesQuery(), result, "Shopify", "availableShippingRates", null);
                        operationCallback.onResult(false);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ID globalId = (ID) this.argument;
                OperationCallback operationCallback = (OperationCallback) this.owner;
                GraphCallResult result = (GraphCallResult) obj;
                if (!(result instanceof GraphCallResult.Success)) {
                    CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), result, "Shopify", "completeOrderPayment", null);
                    operationCallback.onResult(false, ((GraphCallResult.Failure) result).error.getMessage());
                } else {
                    try {
                        if (((GraphCallResult.Success) result).response.hasErrors) {
                            CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), result, "Shopify", "completeOrderPayment", null);
                            operationCallback.onResult(false, ((Error) ((GraphCallResult.Success) result).response.errors.get(0)).message);
                        } else {
                            // The node is read as a Payment; a null node makes payment.get throw,
                            // which lands in the catch below.
                            AbstractResponse payment = (com.shopify.buy3.Storefront.Payment) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getNode();
                            // A null or empty errorMessage means success with no results; any
                            // other message is reported and passed to the caller.
                            if (TextUtils.isEmpty((String) payment.get("errorMessage"))) {
                                operationCallback.onResult(true, new Object[0]);
                            } else {
                                CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), result, "Shopify", "completeOrderPayment", null);
                                operationCallback.onResult(false, (String) payment.get("errorMessage"));
                            }
                        }
                    } catch (Exception e) {
                        CheckoutErrorReporter.reportError(ShopifyRequests.paymentQuery(globalId), result, "Shopify", "completeOrderPayment", null);
                        operationCallback.onResult(false, new Object[0]);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                CartSession cartSession = (CartSession) this.owner;
                com.shopify.buy3.Storefront.QueryRootQuery query = (com.shopify.buy3.Storefront.QueryRootQuery) this.argument;
                GraphCallResult result = (GraphCallResult) obj;
                Objects.requireNonNull(cartSession);
                // No result checks happen in this mode; the posted runnable gets the session,
                // result and query and runs after invoke returns.
                new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.AnswerRunnable(cartSession, result, query));
                return Unit.INSTANCE;
            }
        }
    }
}
