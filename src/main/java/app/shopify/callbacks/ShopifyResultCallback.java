package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;

import response.ResponseData;
import response.ResponseError;
import results.CheckoutEvent;
import results.CheckoutState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * type selects one query: 0 default address, 1 checkout by id, 2 posted to the main thread, 3
 * checkout completion, 4 orders, 5 shipping countries, any other value customer addresses. The
 * tests run in that order, with 2 checked after 5.
 */
public final class ShopifyResultCallback implements Function1 {
    public final com.shopify.buy3.b_2.ba_2 nodeWriter;
    public final OperationCallback operationCallback;
    // Selects which Shopify query result this callback handles.
    public final int type;

    public ShopifyResultCallback(com.shopify.buy3.b_2.ba_2 nodeWriter, OperationCallback operationCallback, int i) {
        this.type = i;
        this.nodeWriter = nodeWriter;
        this.operationCallback = operationCallback;
    }

    /**
     * This constructor always produces type 2.
     */
    public ShopifyResultCallback(OperationCallback operationCallback, com.shopify.buy3.b_2.ba_2 nodeWriter) {
        this.type = 2;
        this.operationCallback = operationCallback;
        this.nodeWriter = nodeWriter;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        if (i == 0) {
            com.shopify.buy3.b_2.ba_2 nodeWriter = this.nodeWriter;
            OperationCallback operationCallback = this.operationCallback;
            CheckoutEvent checkoutEvent = (CheckoutEvent) obj;
            // Anything other than Success is cast to CheckoutEvent.Failure in the else branch,
            // outside the try, so any other event kind would throw ClassCastException.
            if (checkoutEvent instanceof CheckoutEvent.Success) {
                try {
                    if (((CheckoutEvent.Success) checkoutEvent).state.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(nodeWriter, checkoutEvent, "Shopify", "getCustomerDefaultAddress", null);
                        // errors.get(0) throws on an empty error list; the catch then reports and
                        // calls onResult(false) with no message.
                        operationCallback.onResult(false, ((ResponseError) ((CheckoutEvent.Success) checkoutEvent).state.errors.get(0)).message);
                    } else {
                        com.shopify.buy3.b_2.e6_2 addressData = (com.shopify.buy3.b_2.e6_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent).state.cart).o().getField("defaultAddress");
                        if (addressData != null) {
                            operationCallback.onResult(true, addressData);
                        } else {
                            // Without a default address, the first entry of addresses is used. A
                            // null or empty connection yields false with a null address.
                            com.shopify.buy3.b_2.f6_2 addressConnection = (com.shopify.buy3.b_2.f6_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent).state.cart).o().getField("addresses");
                            if (addressConnection == null || addressConnection.n().isEmpty()) {
                                CheckoutErrorReporter.reportQueryError(nodeWriter, checkoutEvent, "Shopify", "getCustomerDefaultAddress", null);
                                operationCallback.onResult(false, (com.shopify.buy3.b_2.e6_2) null);
                            } else {
                                operationCallback.onResult(true, (com.shopify.buy3.b_2.e6_2) ((com.shopify.buy3.b_2.g6_2) addressConnection.n().get(0)).getField("node"));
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
                operationCallback.onResult(false, ((CheckoutEvent.Failure) checkoutEvent).error.getMessage());
            }
            return Unit.INSTANCE;
        } else if (i == 1) {
            com.shopify.buy3.b_2.ba_2 nodeWriter2 = this.nodeWriter;
            OperationCallback operationCallback2 = this.operationCallback;
            CheckoutEvent checkoutEvent2 = (CheckoutEvent) obj;
            if (!(checkoutEvent2 instanceof CheckoutEvent.Success)) {
                CheckoutErrorReporter.reportQueryError(nodeWriter2, checkoutEvent2, "Shopify", "getCheckoutById", null);
                // Every failure path of this query calls AppUtils.logError between reporting and
                // answering false.
                AppUtils.logError();
                operationCallback2.onResult(false);
            } else if (((CheckoutEvent.Success) checkoutEvent2).state.hasErrors) {
                CheckoutErrorReporter.reportQueryError(nodeWriter2, checkoutEvent2, "Shopify", "getCheckoutById", null);
                AppUtils.logError();
                operationCallback2.onResult(false);
            } else {
                CheckoutState checkoutState = ((CheckoutEvent.Success) checkoutEvent2).state;
                if (checkoutState.cart == null || ((com.shopify.buy3.b_2.aa_2) checkoutState.cart).q() == null) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter2, checkoutEvent2, "Shopify", "getCheckoutById", null);
                    AppUtils.logError();
                    operationCallback2.onResult(false);
                } else {
                    // The checkout is saved on BelritoApplication.instance before onResult(true)
                    // runs.
                    BelritoApplication.instance.setCheckout((com.shopify.buy3.b_2.n1_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent2).state.cart).q());
                    operationCallback2.onResult(true);
                }
            }
            return Unit.INSTANCE;
        } else if (i == 3) {
            com.shopify.buy3.b_2.ba_2 nodeWriter3 = this.nodeWriter;
            OperationCallback operationCallback3 = this.operationCallback;
            CheckoutEvent checkoutEvent3 = (CheckoutEvent) obj;
            if (checkoutEvent3 instanceof CheckoutEvent.Success) {
                CheckoutState checkoutState2 = ((CheckoutEvent.Success) checkoutEvent3).state;
                if (checkoutState2.hasErrors) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter3, checkoutEvent3, "Shopify", "isCheckoutComplete", null);
                    operationCallback3.onResult(false);
                } else {
                    // A missing cart or checkout answers false without a report, unlike the error
                    // paths.
                    if (checkoutState2.cart == null || ((com.shopify.buy3.b_2.aa_2) checkoutState2.cart).q() == null) {
                        operationCallback3.onResult(false);
                    } else {
                        ResponseData checkout = (com.shopify.buy3.b_2.n1_2) ((com.shopify.buy3.b_2.aa_2) checkoutState2.cart).q();
                        // A checkout counts as complete only when its orderStatusUrl is non-empty.
                        if (checkout == null || TextUtils.isEmpty((String) checkout.getField("orderStatusUrl"))) {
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
            com.shopify.buy3.b_2.ba_2 nodeWriter4 = this.nodeWriter;
            OperationCallback operationCallback4 = this.operationCallback;
            CheckoutEvent checkoutEvent4 = (CheckoutEvent) obj;
            if (!(checkoutEvent4 instanceof CheckoutEvent.Success)) {
                CheckoutErrorReporter.reportQueryError(nodeWriter4, checkoutEvent4, "Shopify", "getCustomerOrders", null);
                operationCallback4.onResult(false, ((CheckoutEvent.Failure) checkoutEvent4).error.getMessage());
            } else {
                try {
                    if (((CheckoutEvent.Success) checkoutEvent4).state.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(nodeWriter4, checkoutEvent4, "Shopify", "getCustomerOrders", null);
                        operationCallback4.onResult(false, ((ResponseError) ((CheckoutEvent.Success) checkoutEvent4).state.errors.get(0)).message);
                    } else {
                        // The orders field is passed on as read, with no null check.
                        operationCallback4.onResult(true, (com.shopify.buy3.b_2.c8_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent4).state.cart).o().getField("orders"));
                    }
                } catch (Exception e2) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter4, checkoutEvent4, "Shopify", "getCustomerOrders", null);
                    operationCallback4.onResult(false);
                }
            }
            return Unit.INSTANCE;
        } else if (i == 5) {
            com.shopify.buy3.b_2.ba_2 nodeWriter5 = this.nodeWriter;
            OperationCallback operationCallback5 = this.operationCallback;
            CheckoutEvent checkoutEvent5 = (CheckoutEvent) obj;
            if (!(checkoutEvent5 instanceof CheckoutEvent.Success)) {
                CheckoutErrorReporter.reportQueryError(nodeWriter5, checkoutEvent5, "Shopify", "getShippingCountries", null);
                operationCallback5.onResult(false, ((CheckoutEvent.Failure) checkoutEvent5).error.getMessage());
            } else {
                try {
                    if (((CheckoutEvent.Success) checkoutEvent5).state.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(nodeWriter5, checkoutEvent5, "Shopify", "getShippingCountries", null);
                        operationCallback5.onResult(false, ((ResponseError) ((CheckoutEvent.Success) checkoutEvent5).state.errors.get(0)).message);
                    } else {
                        // Unlike the other queries, shop is read from the cart directly, not
                        // through o().
                        operationCallback5.onResult(true, (com.shopify.buy3.b_2.lb_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent5).state.cart).getField("shop"));
                    }
                } catch (Exception e3) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter5, checkoutEvent5, "Shopify", "getShippingCountries", null);
                    operationCallback5.onResult(false);
                }
            }
            return Unit.INSTANCE;
        } else if (i == 2) {
            com.shopify.buy3.b_2.ba_2 nodeWriter6 = this.nodeWriter;
            OperationCallback operationCallback6 = this.operationCallback;
            // Type 2 does no checks here; the event and callback go to the posted runnable on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.b_2((CheckoutEvent) obj, operationCallback6, nodeWriter6));
            return Unit.INSTANCE;
        } else {
            com.shopify.buy3.b_2.ba_2 nodeWriter7 = this.nodeWriter;
            OperationCallback operationCallback7 = this.operationCallback;
            CheckoutEvent checkoutEvent6 = (CheckoutEvent) obj;
            if (!(checkoutEvent6 instanceof CheckoutEvent.Success)) {
                CheckoutErrorReporter.reportQueryError(nodeWriter7, checkoutEvent6, "Shopify", "getCustomerAddresses", null);
                operationCallback7.onResult(false, ((CheckoutEvent.Failure) checkoutEvent6).error.getMessage());
            } else {
                try {
                    if (((CheckoutEvent.Success) checkoutEvent6).state.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(nodeWriter7, checkoutEvent6, "Shopify", "getCustomerAddresses", null);
                        operationCallback7.onResult(false, ((ResponseError) ((CheckoutEvent.Success) checkoutEvent6).state.errors.get(0)).message);
                    } else {
                        com.shopify.buy3.b_2.f6_2 addressConnection2 = (com.shopify.buy3.b_2.f6_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent6).state.cart).o().getField("addresses");
                        ArrayList arrayList = new ArrayList();
                        // A null connection is a failure, but an empty one succeeds with an empty
                        // list. The nodes are added in edge order.
                        if (addressConnection2 != null) {
                            for (com.shopify.buy3.b_2.g6_2 addressEdge : addressConnection2.n()) {
                                arrayList.add((com.shopify.buy3.b_2.e6_2) addressEdge.getField("node"));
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
