/*
 * Turns the results of several Storefront customer and checkout queries into calls on one
 * OperationCallback, with type choosing the query. The queries are default address, checkout
 * lookup, checkout completion, customer orders, shipping countries, customer addresses, and a
 * pass-through to a main-thread runnable. Each branch reports a failure under its query name
 * before answering false, often with a message taken from the failure or from the first GraphQL
 * error. A successful branch answers true with the extracted object. Apart from the pass-through,
 * the callback is called synchronously inside invoke, on whatever thread delivered the result.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShopifyResultCallback implements Function1 {
    public final com.shopify.buy3.Storefront.QueryRootQuery query;
    /**
     * onResult is overloaded on its second argument, which is why null values passed to it are
     * cast to a concrete type.
     */
    public final OperationCallback operationCallback;
    // Selects which Shopify query result this callback handles.
    public final int type;

    /**
     * Any type outside 0 to 5 reaches the final, addresses branch.
     */
    public ShopifyResultCallback(com.shopify.buy3.Storefront.QueryRootQuery query, OperationCallback operationCallback, int type) {
        this.type = type;
        this.query = query;
        this.operationCallback = operationCallback;
    }

    /**
     * The second constructor always selects type 2, the branch that posts to the main looper.
     */
    public ShopifyResultCallback(OperationCallback operationCallback, com.shopify.buy3.Storefront.QueryRootQuery query) {
        this.type = 2;
        this.operationCallback = operationCallback;
        this.query = query;
    }

    @Override
    public final Object invoke(Object obj) {
        if (type == 0) {
            GraphCallResult result = (GraphCallResult) obj;
            // Anything other than Success is cast to GraphCallResult.Failure in the else branch,
            // outside the try, so any other event kind would throw ClassCastException.
            if (result instanceof GraphCallResult.Success) {
                try {
                    if (((GraphCallResult.Success) result).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerDefaultAddress", null);
                        // The first GraphQL error's message is passed on; if get(0) throws, the
                        // catch below reports it and answers false with no message.
                        operationCallback.onResult(false, ((Error) ((GraphCallResult.Success) result).response.errors.get(0)).message);
                    } else {
                        // A null default address is not a failure; the branch falls back to the
                        // customer's first saved address.
                        com.shopify.buy3.Storefront.MailingAddress addressData = (com.shopify.buy3.Storefront.MailingAddress) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getCustomer().get("defaultAddress");
                        if (addressData != null) {
                            operationCallback.onResult(true, addressData);
                        } else {
                            com.shopify.buy3.Storefront.MailingAddressConnection addressConnection = (com.shopify.buy3.Storefront.MailingAddressConnection) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getCustomer().get("addresses");
                            // Example: a customer with no default but three addresses gets the
                            // node of the first edge. With zero edges or no connection the answer
                            // is false with a null address.
                            if (addressConnection == null || addressConnection.getEdges().isEmpty()) {
                                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerDefaultAddress", null);
                                operationCallback.onResult(false, (com.shopify.buy3.Storefront.MailingAddress) null);
                            } else {
                                operationCallback.onResult(true, (com.shopify.buy3.Storefront.MailingAddress) ((com.shopify.buy3.Storefront.MailingAddressEdge) addressConnection.getEdges().get(0)).get("node"));
                            }
                        }
                    }
                } catch (Exception e) {
                    CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerDefaultAddress", null);
                    operationCallback.onResult(false);
                }
            } else {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerDefaultAddress", null);
                operationCallback.onResult(false, ((GraphCallResult.Failure) result).error.getMessage());
            }
            return Unit.INSTANCE;
        } else if (type == 1) {
            GraphCallResult result = (GraphCallResult) obj;
            if (!(result instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCheckoutById", null);
                // AppUtils.logError runs on each failure path of this query, in addition to the
                // report.
                AppUtils.logError();
                operationCallback.onResult(false);
            } else if (((GraphCallResult.Success) result).response.hasErrors) {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCheckoutById", null);
                AppUtils.logError();
                operationCallback.onResult(false);
            } else {
                GraphResponse response = ((GraphCallResult.Success) result).response;
                // The || short-circuits left to right, so getNode is only called once data is
                // known to be non-null.
                if (response.data == null || ((com.shopify.buy3.Storefront.QueryRoot) response.data).getNode() == null) {
                    CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCheckoutById", null);
                    AppUtils.logError();
                    operationCallback.onResult(false);
                } else {
                    // The checkout is saved on BelritoApplication.instance before onResult(true)
                    // runs.
                    BelritoApplication.instance.setCheckout((com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getNode());
                    operationCallback.onResult(true);
                }
            }
            return Unit.INSTANCE;
        } else if (type == 3) {
            GraphCallResult result = (GraphCallResult) obj;
            if (result instanceof GraphCallResult.Success) {
                GraphResponse response = ((GraphCallResult.Success) result).response;
                if (response.hasErrors) {
                    CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "isCheckoutComplete", null);
                    operationCallback.onResult(false);
                } else {
                    // A missing response or checkout answers false without a report, unlike the error
                    // paths.
                    if (response.data == null || ((com.shopify.buy3.Storefront.QueryRoot) response.data).getNode() == null) {
                        operationCallback.onResult(false);
                    } else {
                        AbstractResponse checkout = (com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) response.data).getNode();
                        // Completion is judged only by orderStatusUrl: a null or empty value
                        // answers false, and any other text answers true.
                        if (checkout == null || TextUtils.isEmpty((String) checkout.get("orderStatusUrl"))) {
                            operationCallback.onResult(false);
                        } else {
                            operationCallback.onResult(true);
                        }
                    }
                }
            } else {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "isCheckoutComplete", null);
                operationCallback.onResult(false);
            }
            return Unit.INSTANCE;
        } else if (type == 4) {
            GraphCallResult result = (GraphCallResult) obj;
            if (!(result instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerOrders", null);
                operationCallback.onResult(false, ((GraphCallResult.Failure) result).error.getMessage());
            } else {
                try {
                    if (((GraphCallResult.Success) result).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerOrders", null);
                        operationCallback.onResult(false, ((Error) ((GraphCallResult.Success) result).response.errors.get(0)).message);
                    } else {
                        // The orders connection is passed on unchecked, so a null connection still
                        // answers true.
                        operationCallback.onResult(true, (com.shopify.buy3.Storefront.OrderConnection) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getCustomer().get("orders"));
                    }
                } catch (Exception e) {
                    CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerOrders", null);
                    operationCallback.onResult(false);
                }
            }
            return Unit.INSTANCE;
        } else if (type == 5) {
            GraphCallResult result = (GraphCallResult) obj;
            if (!(result instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getShippingCountries", null);
                operationCallback.onResult(false, ((GraphCallResult.Failure) result).error.getMessage());
            } else {
                try {
                    if (((GraphCallResult.Success) result).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getShippingCountries", null);
                        operationCallback.onResult(false, ((Error) ((GraphCallResult.Success) result).response.errors.get(0)).message);
                    } else {
                        // Unlike the other queries, shop is read from the data directly, not
                        // through getCustomer().
                        operationCallback.onResult(true, (com.shopify.buy3.Storefront.Shop) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).get("shop"));
                    }
                } catch (Exception e) {
                    CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getShippingCountries", null);
                    operationCallback.onResult(false);
                }
            }
            return Unit.INSTANCE;
        } else if (type == 2) {
            // The raw result is forwarded unexamined with the callback and query, so even a
            // failure event is posted.
            new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.AnswerRunnable((GraphCallResult) obj, operationCallback, query));
            return Unit.INSTANCE;
        } else {
            GraphCallResult result = (GraphCallResult) obj;
            if (!(result instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerAddresses", null);
                operationCallback.onResult(false, ((GraphCallResult.Failure) result).error.getMessage());
            } else {
                try {
                    if (((GraphCallResult.Success) result).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerAddresses", null);
                        operationCallback.onResult(false, ((Error) ((GraphCallResult.Success) result).response.errors.get(0)).message);
                    } else {
                        com.shopify.buy3.Storefront.MailingAddressConnection addressConnection = (com.shopify.buy3.Storefront.MailingAddressConnection) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getCustomer().get("addresses");
                        // Addresses are collected in edge order. An empty edge list still answers
                        // true with an empty list, unlike the default-address branch.
                        ArrayList addresses = new ArrayList();
                        if (addressConnection != null) {
                            for (com.shopify.buy3.Storefront.MailingAddressEdge addressEdge : addressConnection.getEdges()) {
                                addresses.add((com.shopify.buy3.Storefront.MailingAddress) addressEdge.get("node"));
                            }
                            operationCallback.onResult(true, addresses);
                        } else {
                            // A missing connection, unlike an empty one, is reported and answers
                            // false with a null list.
                            CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerAddresses", null);
                            operationCallback.onResult(false, (ArrayList) null);
                        }
                    }
                } catch (Exception e) {
                    // As in the other branches, an exception such as null data answers false with
                    // no payload.
                    CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCustomerAddresses", null);
                    operationCallback.onResult(false);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
