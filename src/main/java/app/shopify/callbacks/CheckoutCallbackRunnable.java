package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;

import app.share.DatabaseHelper;
import graphql.QueryError;
import graphresult.CheckoutEvent;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Handles three Storefront responses by mode: 0 for createCheckout, 1 for accessTokenRenew, and
 * any other value for checkoutCustomerAssociateV2. The three-argument constructor always selects
 * mode 0.
 */
public final class CheckoutCallbackRunnable implements Runnable {
    public final int mode;
    public final CheckoutEvent response;
    public final ResultCallback callback;
    public final Storefront.v7_2 client;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CheckoutEvent payload = this.response;
                Storefront.v7_2 result = this.client;
                ResultCallback responsePayload = this.callback;

                // Errors in the response, user errors and exceptions all end in onResult(false,
                // message). Only an empty checkoutUserErrors list stores the checkout and reports
                // true.
                if (payload instanceof CheckoutEvent.Success) {
                    try {
                        if (((CheckoutEvent.Success) payload).response.hasErrors) {
                            CheckoutErrorReporter.reportError(result, payload, "Shopify", "createCheckout", null);
                            responsePayload.onResult(false, ((QueryError) ((CheckoutEvent.Success) payload).response.errors.get(0)).message);
                        } else {
                            Storefront.n1_2 checkout;
                            if (((List) ((Storefront.u7_2) ((CheckoutEvent.Success) payload).response.data).p().get("checkoutUserErrors")).isEmpty()) {
                                checkout = (Storefront.n1_2) ((Storefront.u7_2) ((CheckoutEvent.Success) payload).response.data).p().get("checkout");
                                // The checkout is stored before tracking. If tracking throws, the
                                // caller is told false while the new checkout stays set.
                                BelritoApplication.instance.setCheckout(checkout);
                                AppSession.getInstance().trackCheckoutCreated(AppUtils.extractId(checkout.getId()), checkout.r().n().size(), checkout.y().o().toString(), AppUtils.parseAmount(checkout.y().n()));

                                responsePayload.onResult(true);
                            } else {
                                CheckoutErrorReporter.reportError(result, payload, "Shopify", "createCheckout", null);
                                // Only the first user error is returned, prefixed with "UE ".
                                responsePayload.onResult(false, "UE " + ((Storefront.s2_2) ((List) ((Storefront.u7_2) ((CheckoutEvent.Success) payload).response.data).p().get("checkoutUserErrors")).get(0)).n());
                            }
                        }
                    } catch (Exception f) {
                        // Cast or null failures anywhere in the response end here. getMessage may
                        // be null.
                        CheckoutErrorReporter.reportError(result, f.getMessage(), "Shopify", "createCheckout", null);
                        responsePayload.onResult(false, f.getMessage());
                    }
                } else {
                    CheckoutErrorReporter.reportError(result, payload, "Shopify", "createCheckout", null);
                    responsePayload.onResult(false, ((CheckoutEvent.Failure) payload).error.getMessage());
                }
                return;
            case 1:
                CheckoutEvent event = this.response;
                ResultCallback callback = this.callback;
                Storefront.v7_2 client = this.client;

                if (event instanceof CheckoutEvent.Success) {
                    try {
                        if (((CheckoutEvent.Success) event).response.hasErrors) {
                            callback.onResult(false);
                        } else {
                            if ((Storefront.u7_2) ((CheckoutEvent.Success) event).response.data != null) {
                                // The renewed token and its expiry replace the stored ones. A
                                // missing renew object reports false.
                                Storefront.u3_2 customerAccessRenew = (Storefront.u3_2) ((Storefront.u7_2) ((CheckoutEvent.Success) event).response.data).get("customerAccessTokenRenew");
                                if (customerAccessRenew != null) {
                                    DatabaseHelper.saveAccessToken(io.realm.m0_2.V(), ((Storefront.p3_2) customerAccessRenew.get("customerAccessToken")).n(), ((DateTime) ((Storefront.p3_2) customerAccessRenew.get("customerAccessToken")).get("expiresAt")).toDate());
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
                    // Only non-Success events are reported; errors inside a Success just return
                    // false.
                    CheckoutErrorReporter.reportError(client, event, "Shopify", "accessTokenRenew", null);
                    callback.onResult(false);
                }
                return;
            default:
                CheckoutEvent result2 = this.response;
                ResultCallback responsePayload2 = this.callback;
                Storefront.v7_2 client2 = this.client;

                if (result2 instanceof CheckoutEvent.Success) {
                    // Success counts only when the data, its nested payload and the checkout
                    // inside it are all non-null. Otherwise false is returned without reporting.
                    if (((CheckoutEvent.Success) result2).response.data != null && ((Storefront.u7_2) ((CheckoutEvent.Success) result2).response.data).q() != null
                            && (Storefront.n1_2) ((Storefront.u7_2) ((CheckoutEvent.Success) result2).response.data).q().get("checkout") != null) {
                        BelritoApplication.instance.setCheckout(((Storefront.n1_2) ((Storefront.u7_2) ((CheckoutEvent.Success) result2).response.data).q()
                                .get("checkout")));
                        responsePayload2.onResult(true);
                    } else {
                        responsePayload2.onResult(false);
                    }
                } else {
                    CheckoutErrorReporter.reportError(client2, result2, "Shopify",
                            "checkoutCustomerAssociateV2", null);
                    responsePayload2.onResult(false);
                }

        }

    }

    public CheckoutCallbackRunnable(CheckoutEvent payload, Storefront.v7_2 result, ResultCallback responsePayload) {
        this.mode = 0;
        this.response = payload;
        this.client = result;
        this.callback = responsePayload;
    }

    public CheckoutCallbackRunnable(CheckoutEvent event, ResultCallback callback, Storefront.v7_2 client, int i) {
        this.mode = i;
        this.response = event;
        this.callback = callback;
        this.client = client;
    }

}
