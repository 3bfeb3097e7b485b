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

/**
 * type selects one query: 0 default address, 1 checkout by id, 2 posted to the main thread, 3
 * checkout completion, 4 orders, 5 shipping countries, any other value customer addresses. The
 * tests run in that order, with 2 checked after 5.
 */
public final class ShopifyResultCallback implements Function1 {
    public final com.shopify.buy3.Storefront.QueryRootQuery nodeWriter;
    public final OperationCallback operationCallback;
    // Selects which Shopify query result this callback handles.
    public final int type;

    public ShopifyResultCallback(com.shopify.buy3.Storefront.QueryRootQuery nodeWriter, OperationCallback operationCallback, int i) {
        this.type = i;
        this.nodeWriter = nodeWriter;
        this.operationCallback = operationCallback;
    }

    /**
     * This constructor always produces type 2.
     */
    public ShopifyResultCallback(OperationCallback operationCallback, com.shopify.buy3.Storefront.QueryRootQuery nodeWriter) {
        this.type = 2;
        this.operationCallback = operationCallback;
        this.nodeWriter = nodeWriter;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        if (i == 0) {
            com.shopify.buy3.Storefront.QueryRootQuery nodeWriter = this.nodeWriter;
            OperationCallback operationCallback = this.operationCallback;
            GraphCallResult checkoutEvent = (GraphCallResult) obj;
            // Anything other than Success is cast to GraphCallResult.Failure in the else branch,
            // outside the try, so any other event kind would throw ClassCastException.
            if (checkoutEvent instanceof GraphCallResult.Success) {
                try {
                    if (((GraphCallResult.Success) checkoutEvent).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(nodeWriter, checkoutEvent, "Shopify", "getCustomerDefaultAddress", null);
                        // errors.get(0) throws on an empty error list; the catch then reports and
                        // calls onResult(false) with no message.
                        operationCallback.onResult(false, ((Error) ((GraphCallResult.Success) checkoutEvent).response.errors.get(0)).message);
                    } else {
                        com.shopify.buy3.Storefront.MailingAddress addressData = (com.shopify.buy3.Storefront.MailingAddress) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) checkoutEvent).response.data).getCustomer().get("defaultAddress");
                        if (addressData != null) {
                            operationCallback.onResult(true, addressData);
                        } else {
                            // Without a default address, the first entry of addresses is used. A
                            // null or empty connection yields false with a null address.
                            com.shopify.buy3.Storefront.MailingAddressConnection addressConnection = (com.shopify.buy3.Storefront.MailingAddressConnection) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) checkoutEvent).response.data).getCustomer().get("addresses");
                            if (addressConnection == null || addressConnection.getEdges().isEmpty()) {
                                CheckoutErrorReporter.reportQueryError(nodeWriter, checkoutEvent, "Shopify", "getCustomerDefaultAddress", null);
                                operationCallback.onResult(false, (com.shopify.buy3.Storefront.MailingAddress) null);
                            } else {
                                operationCallback.onResult(true, (com.shopify.buy3.Storefront.MailingAddress) ((com.shopify.buy3.Storefront.MailingAddressEdge) addressConnection.getEdges().get(0)).get("node"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown from inside operationCallback, which is
                    // then called a second time, with false.
                    CheckoutErrorReporter.reportQueryError(nodeWriter, checkoutEvent, "Shopify", "getCustomerDefaultAddress", null);
                    operationCallback.onResult(false);
                }
            } else {
                CheckoutErrorReporter.reportQueryError(nodeWriter, checkoutEvent, "Shopify", "getCustomerDefaultAddress", null);
                operationCallback.onResult(false, ((GraphCallResult.Failure) checkoutEvent).error.getMessage());
            }
            return Unit.INSTANCE;
        } else if (i == 1) {
            com.shopify.buy3.Storefront.QueryRootQuery nodeWriter2 = this.nodeWriter;
            OperationCallback operationCallback2 = this.operationCallback;
            GraphCallResult checkoutEvent2 = (GraphCallResult) obj;
            if (!(checkoutEvent2 instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(nodeWriter2, checkoutEvent2, "Shopify", "getCheckoutById", null);
                // Every failure path of this query calls AppUtils.logError between reporting and
                // answering false.
                AppUtils.logError();
                operationCallback2.onResult(false);
            } else if (((GraphCallResult.Success) checkoutEvent2).response.hasErrors) {
                CheckoutErrorReporter.reportQueryError(nodeWriter2, checkoutEvent2, "Shopify", "getCheckoutById", null);
                AppUtils.logError();
                operationCallback2.onResult(false);
            } else {
                GraphResponse checkoutState = ((GraphCallResult.Success) checkoutEvent2).response;
                if (checkoutState.data == null || ((com.shopify.buy3.Storefront.QueryRoot) checkoutState.data).getNode() == null) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter2, checkoutEvent2, "Shopify", "getCheckoutById", null);
                    AppUtils.logError();
                    operationCallback2.onResult(false);
                } else {
                    // The checkout is saved on BelritoApplication.instance before onResult(true)
                    // runs.
                    BelritoApplication.instance.setCheckout((com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) checkoutEvent2).response.data).getNode());
                    operationCallback2.onResult(true);
                }
            }
            return Unit.INSTANCE;
        } else if (i == 3) {
            com.shopify.buy3.Storefront.QueryRootQuery nodeWriter3 = this.nodeWriter;
            OperationCallback operationCallback3 = this.operationCallback;
            GraphCallResult checkoutEvent3 = (GraphCallResult) obj;
            if (checkoutEvent3 instanceof GraphCallResult.Success) {
                GraphResponse checkoutState2 = ((GraphCallResult.Success) checkoutEvent3).response;
                if (checkoutState2.hasErrors) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter3, checkoutEvent3, "Shopify", "isCheckoutComplete", null);
                    operationCallback3.onResult(false);
                } else {
                    // A missing response or checkout answers false without a report, unlike the error
                    // paths.
                    if (checkoutState2.data == null || ((com.shopify.buy3.Storefront.QueryRoot) checkoutState2.data).getNode() == null) {
                        operationCallback3.onResult(false);
                    } else {
                        AbstractResponse checkout = (com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) checkoutState2.data).getNode();
                        // A checkout counts as complete only when its orderStatusUrl is non-empty.
                        if (checkout == null || TextUtils.isEmpty((String) checkout.get("orderStatusUrl"))) {
                            operationCallback3.onResult(false);
                        } else {
                            operationCallback3.onResult(true);
                        }
                    }
                }
            } else {
                CheckoutErrorReporter.reportQueryError(nodeWriter3, checkoutEvent3, "Shopify", "isCheckoutComplete", null);
                operationCallback3.onResult(false);
            }
            return Unit.INSTANCE;
        } else if (i == 4) {
            com.shopify.buy3.Storefront.QueryRootQuery nodeWriter4 = this.nodeWriter;
            OperationCallback operationCallback4 = this.operationCallback;
            GraphCallResult checkoutEvent4 = (GraphCallResult) obj;
            if (!(checkoutEvent4 instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(nodeWriter4, checkoutEvent4, "Shopify", "getCustomerOrders", null);
                operationCallback4.onResult(false, ((GraphCallResult.Failure) checkoutEvent4).error.getMessage());
            } else {
                try {
                    if (((GraphCallResult.Success) checkoutEvent4).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(nodeWriter4, checkoutEvent4, "Shopify", "getCustomerOrders", null);
                        operationCallback4.onResult(false, ((Error) ((GraphCallResult.Success) checkoutEvent4).response.errors.get(0)).message);
                    } else {
                        // The orders field is passed on as read, with no null check.
                        operationCallback4.onResult(true, (com.shopify.buy3.Storefront.OrderConnection) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) checkoutEvent4).response.data).getCustomer().get("orders"));
                    }
                } catch (Exception e2) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter4, checkoutEvent4, "Shopify", "getCustomerOrders", null);
                    operationCallback4.onResult(false);
                }
            }
            return Unit.INSTANCE;
        } else if (i == 5) {
            com.shopify.buy3.Storefront.QueryRootQuery nodeWriter5 = this.nodeWriter;
            OperationCallback operationCallback5 = this.operationCallback;
            GraphCallResult checkoutEvent5 = (GraphCallResult) obj;
            if (!(checkoutEvent5 instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(nodeWriter5, checkoutEvent5, "Shopify", "getShippingCountries", null);
                operationCallback5.onResult(false, ((GraphCallResult.Failure) checkoutEvent5).error.getMessage());
            } else {
                try {
                    if (((GraphCallResult.Success) checkoutEvent5).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(nodeWriter5, checkoutEvent5, "Shopify", "getShippingCountries", null);
                        operationCallback5.onResult(false, ((Error) ((GraphCallResult.Success) checkoutEvent5).response.errors.get(0)).message);
                    } else {
                        // Unlike the other queries, shop is read from the data directly, not
                        // through getCustomer().
                        operationCallback5.onResult(true, (com.shopify.buy3.Storefront.Shop) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) checkoutEvent5).response.data).get("shop"));
                    }
                } catch (Exception e3) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter5, checkoutEvent5, "Shopify", "getShippingCountries", null);
                    operationCallback5.onResult(false);
                }
            }
            return Unit.INSTANCE;
        } else if (i == 2) {
            com.shopify.buy3.Storefront.QueryRootQuery nodeWriter6 = this.nodeWriter;
            OperationCallback operationCallback6 = this.operationCallback;
            // Type 2 does no checks here; the event and callback go to the posted runnable on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.b_2((GraphCallResult) obj, operationCallback6, nodeWriter6));
            return Unit.INSTANCE;
        } else {
            com.shopify.buy3.Storefront.QueryRootQuery nodeWriter7 = this.nodeWriter;
            OperationCallback operationCallback7 = this.operationCallback;
            GraphCallResult checkoutEvent6 = (GraphCallResult) obj;
            if (!(checkoutEvent6 instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(nodeWriter7, checkoutEvent6, "Shopify", "getCustomerAddresses", null);
                operationCallback7.onResult(false, ((GraphCallResult.Failure) checkoutEvent6).error.getMessage());
            } else {
                try {
                    if (((GraphCallResult.Success) checkoutEvent6).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(nodeWriter7, checkoutEvent6, "Shopify", "getCustomerAddresses", null);
                        operationCallback7.onResult(false, ((Error) ((GraphCallResult.Success) checkoutEvent6).response.errors.get(0)).message);
                    } else {
                        com.shopify.buy3.Storefront.MailingAddressConnection addressConnection2 = (com.shopify.buy3.Storefront.MailingAddressConnection) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) checkoutEvent6).response.data).getCustomer().get("addresses");
                        ArrayList arrayList = new ArrayList();
                        // A null connection is a failure, but an empty one succeeds with an empty
                        // list. The nodes are added in edge order.
                        if (addressConnection2 != null) {
                            for (com.shopify.buy3.Storefront.MailingAddressEdge addressEdge : addressConnection2.getEdges()) {
                                arrayList.add((com.shopify.buy3.Storefront.MailingAddress) addressEdge.get("node"));
                            }
                            operationCallback7.onResult(true, arrayList);
                        } else {
                            CheckoutErrorReporter.reportQueryError(nodeWriter7, checkoutEvent6, "Shopify", "getCustomerAddresses", null);
                            operationCallback7.onResult(false, (ArrayList) null);
                        }
                    }
                } catch (Exception e4) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter7, checkoutEvent6, "Shopify", "getCustomerAddresses", null);
                    operationCallback7.onResult(false);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
