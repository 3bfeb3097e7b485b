/*
 * Carries one payload to be handled on the main thread and dispatches it by a kind code fixed by
 * which constructor was used. All kinds share four untyped fields, so each branch casts result,
 * target and extra back to the types its constructor took. The constructors differ only by
 * parameter types and order. Kind 3 has no case of its own and is handled by the default branch.
 */
package com.appsflyer.internal;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import app.share.BooleanCallback;
import app.shopify.callbacks.BatchAddRunnable;
import app.shopify.callbacks.CartSession;
import app.shopify.callbacks.CheckoutErrorReporter;
import app.shopify.callbacks.OperationCallback;
import app.shopify.callbacks.RecommendationCallback;
import app.shopify.callbacks.ResultCallback;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;

/**
 * Storefront answers handled on the main thread, picked by constructor: 0 collections stored as
 * categories, 1 product recommendations, 2 the shop (its currency) during a CartSession's start,
 * 3 the nodes asked for by id, handed to the callback, 4 a product's AppsFlyer link, shared, 5 the
 * language and currency screen's request answered: its loading dialog closes.
 */
public final class AnswerRunnable implements Runnable {
    /**
     * Set only through the private constructor; run switches on it.
     */
    public final int kind;
    /**
     * A GraphCallResult for kinds 0 to 3, the link text for kind 4, and the payload array for kind
     * 5.
     */
    public final Object result;
    /**
     * The callback for kinds 0, 1 and 3, the session for kind 2, the product for kind 4, and the
     * dialog for kind 5.
     */
    public final Object target;
    /**
     * The item list for kind 0, the query for kinds 1 to 3, the context for kind 4, and the
     * activity for kind 5.
     */
    public final Object extra;

    /**
     * The items end up in extra and the callback in target.
     */
    public AnswerRunnable(GraphCallResult result, BooleanCallback callback, ArrayList items) {
        this(0, result, callback, items);
    }

    public AnswerRunnable(GraphCallResult result, ResultCallback callback, com.shopify.buy3.Storefront.QueryRootQuery query) {
        this(1, result, callback, query);
    }

    /**
     * The session comes first here, so this overload cannot be confused with the kind 1 and kind 3
     * ones.
     */
    public AnswerRunnable(CartSession session, GraphCallResult result, com.shopify.buy3.Storefront.QueryRootQuery query) {
        this(2, result, session, query);
    }

    /**
     * Same shape as the kind 1 constructor; the callback's static type, OperationCallback or
     * ResultCallback, picks which overload is called.
     */
    public AnswerRunnable(GraphCallResult result, OperationCallback callback, com.shopify.buy3.Storefront.QueryRootQuery query) {
        this(3, result, callback, query);
    }

    private AnswerRunnable(int kind, Object result, Object target, Object extra) {
        this.kind = kind;
        this.result = result;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Runs the batch add right away on this thread rather than posting it again.
                new BatchAddRunnable((GraphCallResult) result, (ArrayList) extra, (BooleanCallback) target).run();
                return;
            case 1:
                // The raw result is given to RecommendationCallback through invoke, as if the
                // client had called it directly.
                new RecommendationCallback((com.shopify.buy3.Storefront.QueryRootQuery) extra, (ResultCallback) target).invoke(result);
                return;
            case 2: {
                CartSession session = (CartSession) target;
                // Each level is null-checked, so a failed call, a missing shop or missing payment
                // settings all take the report branch.
                AbstractResponse shop = data() != null ? (AbstractResponse) data().get("shop") : null;
                AbstractResponse payment = shop != null ? (AbstractResponse) shop.get("paymentSettings") : null;
                if (payment != null) {
                    // Writes into the application's single Shop object in place.
                    BelritoApplication.instance.getShop().currencyCode = (String) payment.get("currencyCode");
                } else {
                    // The store still opens, in the currency it had.
                    CheckoutErrorReporter.reportQueryError(extra, result, "Shopify", "getShop", null);
                }
                // Runs on both branches, so the "shop" entry is always removed before the session
                // is told a request completed.
                session.pendingRequests.remove("shop");
                session.onRequestCompleted();
                return;
            }
            case 4:
                shareLink();
                return;
            case 5:
                // Only the dialog is touched, and a null one is skipped.
                if (target != null) ((android.app.AlertDialog) target).dismiss();
                return;
            // Kind 3 is handled here, because no case lists it.
            default: {
                OperationCallback callback = (OperationCallback) target;
                // data() is null for any non-success result, so the cast to Success after || only
                // runs on a success.
                if (data() == null || ((GraphCallResult.Success) result).response.hasErrors) {
                    CheckoutErrorReporter.reportQueryError(extra, result, "Shopify", "getNodesByIds", null);
                    callback.onResult(false);
                } else {
                    List<com.shopify.buy3.Storefront.Node> nodes = ((com.shopify.buy3.Storefront.QueryRoot) data()).getNodes();
                    // A missing list becomes an empty one, so the callback always gets a non-null
                    // ArrayList on success, copied from the response's nodes.
                    callback.onResult(true, nodes != null ? new ArrayList<>(nodes) : new ArrayList<>());
                }
            }
        }
    }

    /** The answer's data; null for a failed call. */
    private AbstractResponse data() {
        return result instanceof GraphCallResult.Success ? ((GraphCallResult.Success) result).response.data : null;
    }

    /** The invite link AppsFlyer made for a product: shared with its title (kind 4). */
    public AnswerRunnable(String link, model.Product product, android.content.Context context) {
        // The link goes in result and the context in extra.
        this(4, link, product, context);
    }

    private void shareLink() {
        model.Product product = (model.Product) target;
        android.content.Context context = (android.content.Context) extra;
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the title, a newline and the link; for example, title "Mug" and link
        // L give "Mug" followed by L on the next line.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, product.getTitle() + "\n" + result);
        // The chooser wraps the send intent so the user picks the receiving app; its title comes
        // from the app's strings.
        context.startActivity(android.content.Intent.createChooser(intent,
                context.getString(com.belrito.R.string.preview_button_title_tap_to_share)));
    }

    /** The language and currency screen's request answered (kind 5); payload is what it answered. */
    public AnswerRunnable(com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity activity, android.app.AlertDialog dialog, Object[] payload) {
        // The payload goes into result, the dialog into target and the activity into extra.
        this(5, payload, dialog, activity);
    }
}
