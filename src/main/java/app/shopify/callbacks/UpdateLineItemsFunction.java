/*
 * Turns the GraphCallResult of a checkout line-items replacement into an answer for a
 * ResultCallback, as a Kotlin Function1 that always returns Unit.INSTANCE. With kind 0 it reads
 * the response itself. A clean result sets the returned checkout on the application instance and
 * answers true. Each rejection goes to CheckoutErrorReporter with a tag naming the failing stage
 * and answers false. Other kinds only wrap the event, mutation and callback in a
 * CheckoutCallbackRunnable for the main thread. Within invoke, the mutation is used only for error
 * reports and to build that runnable.
 */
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
 * kind picks the behaviour. 0 handles the callResult on the calling thread. 1, 2 and any other value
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
                final GraphCallResult callResult = (GraphCallResult) event;
                // Only a GraphCallResult.Success.response is inspected. Anything else is reported and the
                // callback gets false.
                if (callResult instanceof GraphCallResult.Success) {
                    try {
                        // A fresh map on each call, so the callback never sees keys left over from
                        // an earlier result.
                        Map<String, Object> data = new HashMap<>();
                        // A set flag on the payload yields error=true. A non-empty getCheckoutLineItemsReplace().getUserErrors() list
                        // yields error=false plus a message. Only when neither holds is the
                        // checkout from getCheckoutLineItemsReplace().get("checkout") stored on the application and the
                        // callback told true.
                        if (((GraphCallResult.Success)callResult).response.hasErrors) {
                            data.put("error", true);
                            // The tags differ per stage ('Shopify ERROR', 'Shopify USER ERROR',
                            // 'Shopify TRY CATCH', 'Shopify'), so a report shows which check
                            // rejected the result.
                            CheckoutErrorReporter.reportError(mutation, callResult, "Shopify ERROR", "updateLineItems", null);
                            callback.onResult(false, data);
                        }
                        else if (!((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)callResult).response.data).getCheckoutLineItemsReplace().getUserErrors().isEmpty()) {
                            CheckoutErrorReporter.reportError(mutation, callResult, "Shopify USER ERROR", "updateLineItems", null);
                            data.put("error", false);
                            // The message comes from the first list entry's getMessage(), falling back to
                            // "" when that is null.
                            data.put("message", ((((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)callResult).response.data).getCheckoutLineItemsReplace() == null || ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)callResult).response.data).getCheckoutLineItemsReplace().getUserErrors() == null || ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)callResult).response.data).getCheckoutLineItemsReplace().getUserErrors().size() <= 0 || ((com.shopify.buy3.Storefront.CheckoutUserError) ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)callResult).response.data).getCheckoutLineItemsReplace().getUserErrors().get(0)).getMessage() == null) ? "" : ((com.shopify.buy3.Storefront.CheckoutUserError) ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)callResult).response.data).getCheckoutLineItemsReplace().getUserErrors().get(0)).getMessage()));
                            callback.onResult(false, data);
                        }
                        else {
                            // The checkout is read by the field name "checkout" and cast. A value
                            // of another type throws ClassCastException, which the catch below
                            // turns into a false answer.
                            BelritoApplication.instance.setCheckout((com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.Mutation) ((GraphCallResult.Success)callResult).response.data).getCheckoutLineItemsReplace().get("checkout"));
                            callback.onResult(true);
                        }
                    }
                    catch (Exception e) {
                        // Any exception from the checks above lands here, for example a null
                        // getCheckoutLineItemsReplace() making the user-error test throw. The
                        // callback then gets false without the data map. An exception thrown by
                        // the callback itself is also caught here, so the callback can be called a
                        // second time with false.
                        CheckoutErrorReporter.reportError(mutation, callResult, "Shopify TRY CATCH", "updateLineItems", null);
                        callback.onResult(false);
                    }
                }
                else {
                    CheckoutErrorReporter.reportError(mutation, callResult, "Shopify", "updateLineItems", null);
                    callback.onResult(false);
                }
                result = unit;
                break;
            case 1:
                result = Unit.INSTANCE;
                // The cast runs on the calling thread before posting, so a non-GraphCallResult
                // event throws at once. The runnable handles the result later on the main thread.
                new Handler(Looper.getMainLooper()).post(new CheckoutCallbackRunnable((GraphCallResult) event, callback, mutation, 1));
                break;
            case 2:
                result = Unit.INSTANCE;
                // Same runnable class, built with the constructor that takes the mutation before
                // the callback and no trailing int.
                new Handler(Looper.getMainLooper()).post(new CheckoutCallbackRunnable((GraphCallResult) event, mutation, callback));
                break;
            default:
                result = Unit.INSTANCE;
                // Any kind other than 0, 1 or 2 ends up here with trailing int 2.
                new Handler(Looper.getMainLooper()).post(new CheckoutCallbackRunnable((GraphCallResult) event, callback, mutation, 2));
                break;
        }
        return result;
    }

    public final com.shopify.buy3.Storefront.MutationQuery mutation;
    public final ResultCallback callback;

    public final int kind;

    public UpdateLineItemsFunction(com.shopify.buy3.Storefront.MutationQuery mutation, ResultCallback callback, int kind) {
        this.kind = kind;
        this.mutation = mutation;
        this.callback = callback;
    }

    /**
     * Gives the same fields as the other constructor; only the order of callback and mutation in
     * the parameter list differs.
     */
    public UpdateLineItemsFunction(ResultCallback callback, com.shopify.buy3.Storefront.MutationQuery mutation, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.mutation = mutation;
    }

}
