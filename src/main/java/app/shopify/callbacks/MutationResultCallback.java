/*
 * Turns a mutation's GraphCallResult into one main-thread answer and checks in this order:
 * transport failure, GraphQL errors, user errors in the payload, then the success for the kind.
 * The payload is found under the first key of the response data, which also labels every error
 * report. Answers go through post, but setCheckout is called directly on the thread that runs
 * invoke.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

import org.joda.time.DateTime;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to one mutation, handed to the callback on the main thread. The mutation's payload
 * decides: user errors fail with their first message; a checkout in it becomes the application's
 * checkout. Kind 1 (default address update) answers the customer's default address, the
 * (callback, mutation) form (customer access token) signs the customer in through CustomerLoginRunnable, kind 3 (discount
 * code) reports its failures through ErrorMessageTask, every other kind answers the checkout,
 * which keeps the fields of the app's checkout that the mutation did not ask for.
 */
public final class MutationResultCallback implements Function1 {
    /**
     * Kind kept for the (callback, mutation) constructor, which marks the customer access token
     * flow.
     */
    private static final int TOKEN = -1;

    public final Storefront.MutationQuery mutation;
    public final OperationCallback callback;
    public final int kind;

    public MutationResultCallback(Storefront.MutationQuery mutation, OperationCallback callback, int kind) {
        this.mutation = mutation;
        this.callback = callback;
        this.kind = kind;
    }

    public MutationResultCallback(OperationCallback callback, Storefront.MutationQuery mutation) {
        this(mutation, callback, TOKEN);
    }

    @Override
    public Object invoke(Object result) {
        if (!(result instanceof GraphCallResult.Success)) {
            CheckoutErrorReporter.reportQueryError(mutation, result, "Shopify", "mutation", null);
            // Anything that is not a Success is treated as a Failure and answered false with its
            // exception message.
            answer(false, ((GraphCallResult.Failure) result).error.getMessage());
            return Unit.INSTANCE;
        }
        GraphResponse<?> response = ((GraphCallResult.Success<?>) result).response;
        Storefront.Mutation data = (Storefront.Mutation) response.data;
        // The first key of the response data names the mutation field that holds the payload;
        // "mutation" is used when the data is null or empty.
        String name = data == null || data.responseData.isEmpty() ? "mutation" : data.responseData.keySet().iterator().next();
        if (response.hasErrors) {
            CheckoutErrorReporter.reportQueryError(mutation, result, "Shopify", name, null);
            // Kind 3 leaves the message to ErrorMessageTask in mode 0; other kinds answer with the
            // text of the first GraphQL error.
            if (kind == 3) {
                post(new ErrorMessageTask(callback, (GraphCallResult) result, 0));
            } else {
                answer(false, response.errors.get(0).message);
            }
            return Unit.INSTANCE;
        }
        AbstractResponse payload = (AbstractResponse) data.get(name);
        String userError = firstUserError(payload);
        if (userError != null) {
            CheckoutErrorReporter.reportQueryError(mutation, result, "Shopify", name, null);
            // ErrorMessageTask mode 1 is used only when the discount-code payload is present;
            // otherwise the message of the first user error is answered.
            if (kind == 3 && data.getCheckoutDiscountCodeApplyV2() != null) {
                post(new ErrorMessageTask(callback, (GraphCallResult) result, 1));
            } else {
                answer(false, userError);
            }
            return Unit.INSTANCE;
        }
        if (kind == TOKEN) {
            Storefront.CustomerAccessToken token = (Storefront.CustomerAccessToken) payload.get("customerAccessToken");
            // No answer is sent here; it comes from CustomerLoginRunnable after the customer has
            // been read.
            login(token.getAccessToken(), (DateTime) token.get("expiresAt"));
        } else if (kind == 1) {
            AbstractResponse customer = (AbstractResponse) payload.get("customer");
            answer(true, customer == null ? null : customer.get("defaultAddress"));
        } else {
            Storefront.Checkout checkout = (Storefront.Checkout) payload.get("checkout");
            // A missing checkout leaves the app's checkout untouched, yet the callback still hears
            // true with null.
            if (checkout != null) {
                BelritoApplication.instance.setCheckout(withKeptFields(checkout));
            }
            answer(true, checkout);
        }
        return Unit.INSTANCE;
    }

    /**
     * A mutation of the app's checkout may answer only some of its fields (the order note answers
     * webUrl, note and ready): the others, its id and totals among them, stay as the app has them.
     */
    private static Storefront.Checkout withKeptFields(Storefront.Checkout checkout) {
        Storefront.Checkout kept = BelritoApplication.instance.checkout;
        // Fields are merged only when the app's checkout has an id and the new one lacks one or
        // has the same; for example kept {id A, totals} and new {id A, note, ready} give all four
        // fields, while a new id B keeps nothing.
        if (kept != null && kept.getId() != null
                && (checkout.getId() == null || kept.getId().id.equals(checkout.getId().id))) {
            for (Map.Entry<String, Object> field : kept.responseData.entrySet()) {
                // putIfAbsent keeps every field the mutation did answer; only missing keys come
                // from the app's checkout.
                checkout.responseData.putIfAbsent(field.getKey(), field.getValue());
            }
        }
        return checkout;
    }

    /** The first message of the payload's checkout, customer or plain user errors; null without any. */
    private static String firstUserError(AbstractResponse payload) {
        if (payload == null) return null;
        // The lists are checked in this order and the first non-empty one wins; a first entry
        // without a message gives "" and not null, so a user error never reads as success.
        for (String field : new String[] {"checkoutUserErrors", "customerUserErrors", "userErrors"}) {
            List<?> errors = (List<?>) payload.get(field);
            if (errors != null && !errors.isEmpty()) {
                Object message = ((AbstractResponse) errors.get(0)).get("message");
                return message != null ? message.toString() : "";
            }
        }
        return null;
    }

    /** Reads the customer of the new access token, then signs in (CustomerLoginRunnable, mode 0). */
    private void login(String token, DateTime expiry) {
        Storefront.QueryRootQuery query = Storefront.query(com.belrito.base.util.AppUtils.getDirectives(), new CustomerLookup(token, 0));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(customer -> {
            // The same result is passed twice, together with the query, the token, its expiry and
            // an empty one-slot Customer array.
            post(new CustomerLoginRunnable((GraphCallResult) customer, (GraphCallResult) customer,
                    query, callback, new Storefront.Customer[1], token, expiry));
            return Unit.INSTANCE;
        });
    }

    private void answer(boolean success, Object... results) {
        // Every answer is posted, so the callback runs on the main thread even when invoke does
        // not.
        post(() -> callback.onResult(success, results));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
