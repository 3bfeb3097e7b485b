/*
 * Builds Storefront GraphQL queries and mutations by hand, appending every argument through
 * Query.appendQuotedString so the library does the quoting and escaping. Each request is enqueued
 * on the app's graph client with MAIN, so callbacks run on the main thread. Query answers are read
 * field by field from the raw response. The mutations share mutate, which turns a missing payload
 * into the call's first error and a non-empty user-error list into its first message. data and
 * error split a GraphCallResult into the response data and a message. loadCustomer and
 * updateCustomer also write the customer through AppUtils, so the stored customer follows what the
 * server accepted.
 */
package com.belrito.base.util;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Query;

import java.util.List;

import app.model.Customer;
import app.shopify.callbacks.OperationCallback;

/**
 * The account screens' Storefront calls (sign-in itself goes through ShopifyRequests.createCustomerAccessToken):
 * the signed-in customer, sign-up, password reset, profile and the store's pages. Each answers
 * on the main thread with (true, values) or (false, the first error message).
 */
public final class AccountRequests {
    /**
     * Every enqueue passes this handler, so callbacks may touch views directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AccountRequests() {}

    /**
     * Reads the customer of the token and keeps it as the signed-in customer: the token in the
     * database, names and phone in the preferences. Answers (true, token, customer).
     */
    public static void loadCustomer(String token, OperationCallback callback) {
        // The field is written as raw text after startField; the selection
        // {id,email,firstName,lastName,phone} must name every field the reads below ask data.get
        // for.
        Storefront.QueryRootQuery query = Storefront.query(null, q -> {
            q.startField("customer")._queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(q._queryBuilder, token);
            q._queryBuilder.append("){id,email,firstName,lastName,phone}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(MAIN, null, result -> {
            AbstractResponse data = data(result);
            AbstractResponse found = data == null ? null : (AbstractResponse) data.get("customer");
            // A failed call, missing data and a token the store no longer accepts all end here.
            // The message comes from error and is null when the response carried no errors.
            if (found == null) {
                callback.onResult(false, error(result));
                return null;
            }
            // Clearing first deletes every stored Customer row and the customer preferences,
            // including shopifyToken. The new customer then replaces any earlier one instead of
            // sitting beside it.
            AppUtils.setCustomer(null);
            Customer customer = new Customer();
            customer.id = found.getId().id;
            customer.email = (String) found.get("email");
            customer.accessToken = token;
            // The customer is stored with its token before saveCustomer runs. saveCustomer reads
            // the token back through getCustomerToken and finds this row by id.
            AppUtils.setCustomer(customer);
            AppUtils.saveCustomer(customer.id, (String) found.get("firstName"), (String) found.get("lastName"),
                    customer.email, (String) found.get("phone"));
            // The raw customer response is passed, not the Customer model, so callers can read
            // firstName, lastName and phone from it.
            callback.onResult(true, token, found);
            return null;
        });
    }

    /**
     * Sign-up answers (true, payload), whose customer holds only the new id, or (false, message)
     * from the first customerUserErrors entry. No access token is requested or stored here.
     */
    public static void createCustomer(String firstName, String lastName, String email, String password,
                                      OperationCallback callback) {
        Storefront.MutationQuery mutation = Storefront.mutation(null, m -> {
            m.startField("customerCreate")._queryBuilder.append("(input:{email:");
            Query.appendQuotedString(m._queryBuilder, email);
            m._queryBuilder.append(",password:");
            Query.appendQuotedString(m._queryBuilder, password);
            m._queryBuilder.append(",firstName:");
            Query.appendQuotedString(m._queryBuilder, firstName);
            m._queryBuilder.append(",lastName:");
            Query.appendQuotedString(m._queryBuilder, lastName);
            m._queryBuilder.append("}){customer{id},customerUserErrors{field,message}}");
        });
        mutate(mutation, "customerCreate", "customerUserErrors", callback);
    }

    /** Asks the store to e-mail a password reset link. */
    public static void recover(String email, OperationCallback callback) {
        Storefront.MutationQuery mutation = Storefront.mutation(null, m -> {
            m.startField("customerRecover")._queryBuilder.append("(email:");
            Query.appendQuotedString(m._queryBuilder, email);
            m._queryBuilder.append("){customerUserErrors{field,message}}");
        });
        mutate(mutation, "customerRecover", "customerUserErrors", callback);
    }

    /**
     * All four profile fields are sent on every call, so a caller must pass the current value of
     * any field it leaves unchanged.
     */
    public static void updateCustomer(String token, String firstName, String lastName, String email, String phone,
                                      OperationCallback callback) {
        Storefront.MutationQuery mutation = Storefront.mutation(null, m -> {
            m.startField("customerUpdate")._queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(m._queryBuilder, token);
            m._queryBuilder.append(",customer:{firstName:");
            Query.appendQuotedString(m._queryBuilder, firstName);
            m._queryBuilder.append(",lastName:");
            Query.appendQuotedString(m._queryBuilder, lastName);
            m._queryBuilder.append(",email:");
            Query.appendQuotedString(m._queryBuilder, email);
            m._queryBuilder.append(",phone:");
            Query.appendQuotedString(m._queryBuilder, phone);
            m._queryBuilder.append("}){customer{id},customerUserErrors{field,message}}");
        });
        // The new values are written locally only on success, so the preferences never show a
        // profile the store rejected. The callback then hears the same arguments mutate produced.
        mutate(mutation, "customerUpdate", "customerUserErrors", (success, results) -> {
            if (success) {
                // results[0] is the customerUpdate payload mutate passed; its customer carries
                // only the id the selection asked for.
                AbstractResponse customer = (AbstractResponse) ((AbstractResponse) results[0]).get("customer");
                AppUtils.saveCustomer(customer.getId().id, firstName, lastName, email, phone);
            }
            callback.onResult(success, results);
        });
    }

    /** Whether the store still sells the product of the id: answers (true, id) or (false). */
    public static void checkProduct(String productId, OperationCallback callback) {
        Storefront.QueryRootQuery query = Storefront.query(null, q -> {
            q.startField("node")._queryBuilder.append("(id:");
            Query.appendQuotedString(q._queryBuilder, productId);
            q._queryBuilder.append("){id}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(MAIN, null, result -> {
            AbstractResponse data = data(result);
            // Any failure, whether transport or GraphQL, reads as not found, so a network error
            // also answers false; productId is passed either way.
            boolean found = data != null && data.get("node") != null;
            callback.onResult(found, productId);
            return null;
        });
    }

    /** The HTML body of the store's page with the handle: answers (true, body) or (false). */
    public static void loadPage(String handle, OperationCallback callback) {
        Storefront.QueryRootQuery query = Storefront.query(null, q -> {
            q.startField("pageByHandle")._queryBuilder.append("(handle:");
            Query.appendQuotedString(q._queryBuilder, handle);
            q._queryBuilder.append("){body}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(MAIN, null, result -> {
            AbstractResponse data = data(result);
            // A handle with no page comes back as a null pageByHandle. The answer is then (false,
            // message), and the message is null unless the response carried errors.
            AbstractResponse page = data == null ? null : (AbstractResponse) data.get("pageByHandle");
            if (page == null) {
                callback.onResult(false, error(result));
            } else {
                callback.onResult(true, page.get("body"));
            }
            return null;
        });
    }

    /** Runs the mutation; success when its payload came back without user errors: (true, payload). */
    private static void mutate(Storefront.MutationQuery mutation, String payloadField, String errorsField, OperationCallback callback) {
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(MAIN, result -> {
            AbstractResponse data = data(result);
            AbstractResponse payload = data == null ? null : (AbstractResponse) data.get(payloadField);
            // The payload is checked before the errors. A missing payload reports the call's
            // error, and an absent or empty error list counts as success.
            List<?> errors = payload == null ? null : (List<?>) payload.get(errorsField);
            if (payload == null) {
                callback.onResult(false, error(result));
            } else if (errors != null && !errors.isEmpty()) {
                // Only the first user error is reported: two errors give only the first message.
                callback.onResult(false, ((AbstractResponse) errors.get(0)).get("message"));
            } else {
                callback.onResult(true, payload);
            }
            return null;
        });
    }

    /**
     * A Failure gives null, and so does a Success whose response had no data.
     */
    private static AbstractResponse data(Object result) {
        return result instanceof GraphCallResult.Success ? ((GraphCallResult.Success<?>) result).response.data : null;
    }

    /**
     * A Success can still carry GraphQL errors; the first one's message is returned, and null when
     * the list is empty. Any result that is not a Success is cast to Failure.
     */
    private static String error(Object result) {
        if (result instanceof GraphCallResult.Success) {
            GraphResponse<?> response = ((GraphCallResult.Success<?>) result).response;
            return response.errors.isEmpty() ? null : response.errors.get(0).message;
        }
        Throwable error = ((GraphCallResult.Failure) result).error;
        return error == null ? null : error.getMessage();
    }
}
