/*
 * Turns the result of a Shopify Storefront mutation into a true or false outcome for a
 * ResultCallback, with the mode picking one of three handlers. Mode 0 handles checkout creation:
 * on success it stores the new checkout on the application and tracks it. Mode 1 handles
 * access-token renewal and saves the renewed token to the local Realm database. Any other mode
 * handles associating a customer with a checkout and replaces the stored checkout. Most failure
 * branches report to CheckoutErrorReporter under the operation's name before the callback is told
 * false.
 */
package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Error;

import app.share.DatabaseHelper;

import java.util.List;

import org.joda.time.DateTime;

public final class CheckoutCallbackRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 for checkout creation, 1 for token renewal, anything else for
     * customer association. The three-argument constructor fixes it at 0.
     */
    public final int mode;
    public final GraphCallResult result;
    public final ResultCallback callback;
    /**
     * The mutation that was sent; it is passed to the error reporter alongside the result, so a
     * failure is logged with its request.
     */
    public final Storefront.MutationQuery query;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (result instanceof GraphCallResult.Success) {
                    try {
                        // GraphQL errors arrive inside a Success result, so a successful call is
                        // checked for errors first; only the first error's message reaches the
                        // callback.
                        if (((GraphCallResult.Success) result).response.hasErrors) {
                            CheckoutErrorReporter.reportError(query, result, "Shopify", "createCheckout", null);
                            callback.onResult(false, ((Error) ((GraphCallResult.Success) result).response.errors.get(0)).message);
                        } else {
                            Storefront.Checkout checkout;
                            // An empty checkoutUserErrors list is the only case treated as a
                            // created checkout; otherwise the first user error is reported in the
                            // branch below.
                            if (((List) ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data).getCheckoutCreate().get("checkoutUserErrors")).isEmpty()) {
                                checkout = (Storefront.Checkout) ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data).getCheckoutCreate().get("checkout");
                                BelritoApplication.instance.setCheckout(checkout);
                                // Tracks the numeric id, the count of line-item edges, the
                                // currency code and the subtotal as a double; for example, three
                                // edges and a subtotal of 19.99 in EUR track 3, "EUR", 19.99.
                                AppSession.getInstance().trackCheckoutCreated(AppUtils.extractId(checkout.getId()), checkout.getLineItems().getEdges().size(), checkout.getSubtotalPrice().getCurrencyCode().toString(), AppUtils.toDouble(checkout.getSubtotalPrice().getAmount()));

                                callback.onResult(true);
                            } else {
                                CheckoutErrorReporter.reportError(query, result, "Shopify", "createCheckout", null);
                                // The "UE " prefix lets callers tell user-error text from GraphQL
                                // error text; only the first user error's message is passed on.
                                callback.onResult(false, "UE " + ((Storefront.CheckoutUserError) ((List) ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data).getCheckoutCreate().get("checkoutUserErrors")).get(0)).getMessage());
                            }
                        }
                    } catch (Exception f) {
                        // Any exception from the casts or lookups above is reported with its
                        // message instead of the result and becomes a false outcome carrying that
                        // message.
                        CheckoutErrorReporter.reportError(query, f.getMessage(), "Shopify", "createCheckout", null);
                        callback.onResult(false, f.getMessage());
                    }
                } else {
                    CheckoutErrorReporter.reportError(query, result, "Shopify", "createCheckout", null);
                    // A result that is not a Success is cast to Failure, and its error message is
                    // handed to the callback.
                    callback.onResult(false, ((GraphCallResult.Failure) result).error.getMessage());
                }
                return;
            case 1:
                if (result instanceof GraphCallResult.Success) {
                    try {
                        if (((GraphCallResult.Success) result).response.hasErrors) {
                            // Renewal errors are not reported here, only signalled as false.
                            callback.onResult(false);
                        } else {
                            if ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data != null) {
                                // The renew payload is read by field name; a null payload leaves
                                // nothing to save and yields false.
                                Storefront.CustomerAccessTokenRenewPayload customerAccessRenew = (Storefront.CustomerAccessTokenRenewPayload) ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data).get("customerAccessTokenRenew");
                                if (customerAccessRenew != null) {
                                    // The new token string and its expiresAt value, turned from a
                                    // Joda DateTime into a java.util.Date, are written through the
                                    // default Realm instance before success is signalled.
                                    DatabaseHelper.saveAccessToken(io.realm.Realm.getDefaultInstance(), ((Storefront.CustomerAccessToken) customerAccessRenew.get("customerAccessToken")).getAccessToken(), ((DateTime) ((Storefront.CustomerAccessToken) customerAccessRenew.get("customerAccessToken")).get("expiresAt")).toDate());
                                    callback.onResult(true);
                                } else {
                                    callback.onResult(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        callback.onResult(false);
                    }
                } else {
                    CheckoutErrorReporter.reportError(query, result, "Shopify", "accessTokenRenew", null);
                    callback.onResult(false);
                }
                return;
            default:
                if (result instanceof GraphCallResult.Success) {
                    // Success needs the data, the customer-associate payload and its checkout all
                    // to be non-null; if any one is missing, the result is false with no report.
                    if (((GraphCallResult.Success) result).response.data != null && ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data).getCheckoutCustomerAssociateV2() != null
                            && (Storefront.Checkout) ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data).getCheckoutCustomerAssociateV2().get("checkout") != null) {
                        // The checkout returned by the association replaces the one held by the
                        // application.
                        BelritoApplication.instance.setCheckout(((Storefront.Checkout) ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data).getCheckoutCustomerAssociateV2()
                                .get("checkout")));
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                } else {
                    CheckoutErrorReporter.reportError(query, result, "Shopify",
                            "checkoutCustomerAssociateV2", null);
                    callback.onResult(false);
                }

        }

    }

    /**
     * Checkout-creation handler; the mode is fixed at 0.
     */
    public CheckoutCallbackRunnable(GraphCallResult result, Storefront.MutationQuery query, ResultCallback callback) {
        this.mode = 0;
        this.result = result;
        this.query = query;
        this.callback = callback;
    }

    /**
     * Lets the caller choose the mode. The arguments come in a different order from the other
     * constructor, with the callback before the query.
     */
    public CheckoutCallbackRunnable(GraphCallResult result, ResultCallback callback, Storefront.MutationQuery query, int mode) {
        this.mode = mode;
        this.result = result;
        this.callback = callback;
        this.query = query;
    }

}
