package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2;

import org.joda.time.DateTime;

import java.util.List;
import java.util.Map;

import app.graph.CheckoutEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import response.ResponseObject;

/**
 * The answer to one mutation, handed to the callback on the main thread. The mutation's payload
 * decides: user errors fail with their first message; a checkout in it becomes the application's
 * checkout. Kind 1 (default address update) answers the customer's default address, the
 * (callback, mutation) form (customer access token) signs the customer in through CustomerLoginRunnable, kind 3 (discount
 * code) reports its failures through ErrorMessageTask, every other kind answers the checkout,
 * which keeps the fields of the app's checkout that the mutation did not ask for.
 */
public final class MutationResultCallback implements Function1 {
    private static final int TOKEN = -1;

    public final b_2.v7_2 mutation;
    public final OperationCallback callback;
    public final int kind;

    public MutationResultCallback(b_2.v7_2 mutation, OperationCallback callback, int kind) {
        this.mutation = mutation;
        this.callback = callback;
        this.kind = kind;
    }

    public MutationResultCallback(OperationCallback callback, b_2.v7_2 mutation) {
        this(mutation, callback, TOKEN);
    }

    @Override
    public Object invoke(Object result) {
        if (!(result instanceof u9.b_2.b_3)) {
            CheckoutErrorReporter.reportQueryError(mutation, result, "Shopify", "mutation", null);
            answer(false, ((u9.b_2.a_2) result).error.getMessage());
            return Unit.INSTANCE;
        }
        u9.GraphResponse response = ((u9.b_2.b_3) result).a;
        b_2.u7_2 data = (b_2.u7_2) response.b;
        String name = data == null || data.values.isEmpty() ? "mutation" : data.values.keySet().iterator().next();
        if (response.a) {
            CheckoutErrorReporter.reportQueryError(mutation, result, "Shopify", name, null);
            if (kind == 3) {
                post(new ErrorMessageTask(callback, (CheckoutEvent) result, 0));
            } else {
                answer(false, response.errors.get(0).message);
            }
            return Unit.INSTANCE;
        }
        ResponseObject payload = (ResponseObject) data.get(name);
        String userError = firstUserError(payload);
        if (userError != null) {
            CheckoutErrorReporter.reportQueryError(mutation, result, "Shopify", name, null);
            if (kind == 3 && data.r() != null) {
                post(new ErrorMessageTask(callback, (CheckoutEvent) result, 1));
            } else {
                answer(false, userError);
            }
            return Unit.INSTANCE;
        }
        if (kind == TOKEN) {
            b_2.p3_2 token = (b_2.p3_2) payload.get("customerAccessToken");
            login(token.n(), (DateTime) token.get("expiresAt"));
        } else if (kind == 1) {
            ResponseObject customer = (ResponseObject) payload.get("customer");
            answer(true, customer == null ? null : customer.get("defaultAddress"));
        } else {
            b_2.n1_2 checkout = (b_2.n1_2) payload.get("checkout");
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
    private static b_2.n1_2 withKeptFields(b_2.n1_2 checkout) {
        b_2.n1_2 kept = BelritoApplication.instance.checkout;
        if (kept != null && kept.getId() != null
                && (checkout.getId() == null || kept.getId().value.equals(checkout.getId().value))) {
            for (Map.Entry<String, Object> field : kept.values.entrySet()) {
                checkout.values.putIfAbsent(field.getKey(), field.getValue());
            }
        }
        return checkout;
    }

    /** The first message of the payload's checkout, customer or plain user errors; null without any. */
    private static String firstUserError(ResponseObject payload) {
        if (payload == null) return null;
        for (String field : new String[] {"checkoutUserErrors", "customerUserErrors", "userErrors"}) {
            List<?> errors = (List<?>) payload.get(field);
            if (errors != null && !errors.isEmpty()) {
                Object message = ((ResponseObject) errors.get(0)).get("message");
                return message != null ? message.toString() : "";
            }
        }
        return null;
    }

    /** Reads the customer of the new access token, then signs in (CustomerLoginRunnable, mode 0). */
    private void login(String token, DateTime expiry) {
        b_2.ba_2 query = b_2.c(com.belrito.base.util.AppUtils.getDirectives(), new CustomerLookup(token, 0));
        BelritoApplication.instance.getGraphClient().c(query).e(customer -> {
            post(new CustomerLoginRunnable((graphresult.CheckoutEvent) customer, (graphresult.CheckoutEvent) customer,
                    query, callback, new b_2.o3_2[1], token, expiry));
            return Unit.INSTANCE;
        });
    }

    private void answer(boolean success, Object... results) {
        post(() -> callback.onResult(success, results));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
