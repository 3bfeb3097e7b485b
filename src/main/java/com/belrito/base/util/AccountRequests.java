package com.belrito.base.util;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2;

import java.util.List;

import app.model.Customer;
import app.shopify.callbacks.OperationCallback;
import response.ResponseObject;

/**
 * The account screens' Storefront calls (sign-in itself goes through ShopifyRequests.createCheckout):
 * the signed-in customer, sign-up, password reset, profile and the store's pages. Each answers
 * on the main thread with (true, values) or (false, the first error message).
 */
public final class AccountRequests {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AccountRequests() {}

    /**
     * Reads the customer of the token and keeps it as the signed-in customer: the token in the
     * database, names and phone in the preferences. Answers (true, token, customer).
     */
    public static void loadCustomer(String token, OperationCallback callback) {
        b_2.ba_2 query = b_2.c(null, q -> {
            q.b("customer").a.append("(customerAccessToken:");
            x9.g_2.a(q.a, token);
            q.a.append("){id,email,firstName,lastName,phone}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).d(MAIN, null, result -> {
            ResponseObject data = data(result);
            ResponseObject found = data == null ? null : (ResponseObject) data.get("customer");
            if (found == null) {
                callback.onResult(false, error(result));
                return null;
            }
            AppUtils.setCustomer(null);
            Customer customer = new Customer();
            customer.id = found.getId().value;
            customer.email = (String) found.get("email");
            customer.accessToken = token;
            AppUtils.setCustomer(customer);
            AppUtils.saveCustomer(customer.id, (String) found.get("firstName"), (String) found.get("lastName"),
                    customer.email, (String) found.get("phone"));
            callback.onResult(true, token, found);
            return null;
        });
    }

    public static void createCustomer(String firstName, String lastName, String email, String password,
                                      OperationCallback callback) {
        b_2.v7_2 mutation = b_2.a(null, m -> {
            m.b("customerCreate").a.append("(input:{email:");
            x9.g_2.a(m.a, email);
            m.a.append(",password:");
            x9.g_2.a(m.a, password);
            m.a.append(",firstName:");
            x9.g_2.a(m.a, firstName);
            m.a.append(",lastName:");
            x9.g_2.a(m.a, lastName);
            m.a.append("}){customer{id},customerUserErrors{field,message}}");
        });
        mutate(mutation, "customerCreate", "customerUserErrors", callback);
    }

    /** Asks the store to e-mail a password reset link. */
    public static void recover(String email, OperationCallback callback) {
        b_2.v7_2 mutation = b_2.a(null, m -> {
            m.b("customerRecover").a.append("(email:");
            x9.g_2.a(m.a, email);
            m.a.append("){customerUserErrors{field,message}}");
        });
        mutate(mutation, "customerRecover", "customerUserErrors", callback);
    }

    public static void updateCustomer(String token, String firstName, String lastName, String email, String phone,
                                      OperationCallback callback) {
        b_2.v7_2 mutation = b_2.a(null, m -> {
            m.b("customerUpdate").a.append("(customerAccessToken:");
            x9.g_2.a(m.a, token);
            m.a.append(",customer:{firstName:");
            x9.g_2.a(m.a, firstName);
            m.a.append(",lastName:");
            x9.g_2.a(m.a, lastName);
            m.a.append(",email:");
            x9.g_2.a(m.a, email);
            m.a.append(",phone:");
            x9.g_2.a(m.a, phone);
            m.a.append("}){customer{id},customerUserErrors{field,message}}");
        });
        mutate(mutation, "customerUpdate", "customerUserErrors", (success, results) -> {
            if (success) {
                ResponseObject customer = (ResponseObject) ((ResponseObject) results[0]).get("customer");
                AppUtils.saveCustomer(customer.getId().value, firstName, lastName, email, phone);
            }
            callback.onResult(success, results);
        });
    }

    /** Whether the store still sells the product of the id: answers (true, id) or (false). */
    public static void checkProduct(String productId, OperationCallback callback) {
        b_2.ba_2 query = b_2.c(null, q -> {
            q.b("node").a.append("(id:");
            x9.g_2.a(q.a, productId);
            q.a.append("){id}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).d(MAIN, null, result -> {
            ResponseObject data = data(result);
            boolean found = data != null && data.get("node") != null;
            callback.onResult(found, productId);
            return null;
        });
    }

    /** The HTML body of the store's page with the handle: answers (true, body) or (false). */
    public static void loadPage(String handle, OperationCallback callback) {
        b_2.ba_2 query = b_2.c(null, q -> {
            q.b("pageByHandle").a.append("(handle:");
            x9.g_2.a(q.a, handle);
            q.a.append("){body}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).d(MAIN, null, result -> {
            ResponseObject data = data(result);
            ResponseObject page = data == null ? null : (ResponseObject) data.get("pageByHandle");
            if (page == null) {
                callback.onResult(false, error(result));
            } else {
                callback.onResult(true, page.get("body"));
            }
            return null;
        });
    }

    /** Runs the mutation; success when its payload came back without user errors: (true, payload). */
    private static void mutate(b_2.v7_2 mutation, String payloadField, String errorsField, OperationCallback callback) {
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).c(MAIN, result -> {
            ResponseObject data = data(result);
            ResponseObject payload = data == null ? null : (ResponseObject) data.get(payloadField);
            List<?> errors = payload == null ? null : (List<?>) payload.get(errorsField);
            if (payload == null) {
                callback.onResult(false, error(result));
            } else if (errors != null && !errors.isEmpty()) {
                callback.onResult(false, ((ResponseObject) errors.get(0)).get("message"));
            } else {
                callback.onResult(true, payload);
            }
            return null;
        });
    }

    private static ResponseObject data(Object result) {
        return result instanceof u9.b_2.b_3 ? ((u9.b_2.b_3<?>) result).a.b : null;
    }

    private static String error(Object result) {
        if (result instanceof u9.b_2.b_3) {
            u9.GraphResponse response = ((u9.b_2.b_3<?>) result).a;
            return response.errors.isEmpty() ? null : response.errors.get(0).message;
        }
        Throwable error = ((graphresult.CheckoutEvent.Failure) result).error;
        return error == null ? null : error.getMessage();
    }
}
