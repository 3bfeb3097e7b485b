/*
 * Receives the result of a Storefront collections query, looked up either by handle or by id
 * depending on type. Failure events, responses with errors, and exceptions thrown while checking
 * the response are all reported under the matching query name and end with onComplete(false) on
 * the calling thread. An error-free response is posted to the main looper with the callback and
 * the shared item list, and a runnable does the remaining work there.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.share.BooleanCallback;
import com.shopify.buy3.GraphCallResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsCallback implements Function1 {
    public final com.shopify.buy3.Storefront.QueryRootQuery query;
    /**
     * items is never read here; it is passed by reference to the main-thread runnable, so the
     * caller's list is the one that runnable receives.
     */
    public final ArrayList items;
    // 0: collections by handle, otherwise collections by id.
    public final int type;
    public final BooleanCallback booleanCallback;

    public CollectionsCallback(com.shopify.buy3.Storefront.QueryRootQuery query, BooleanCallback booleanCallback, ArrayList items, int type) {
        this.type = type;
        this.query = query;
        this.booleanCallback = booleanCallback;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        if (type == 0) {
            GraphCallResult result = (GraphCallResult) obj;
            if (!(result instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCollectionsByHandle", null);
                booleanCallback.onComplete(false);
            } else {
                try {
                    if (((GraphCallResult.Success) result).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCollectionsByHandle", null);
                        booleanCallback.onComplete(false);
                    } else {
                        // This runnable takes the result, then the callback, then the items; the
                        // by-id runnable below takes the items before the callback.
                        new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.AnswerRunnable(result, booleanCallback, items));
                    }
                } catch (Exception e) {
                    CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCollectionsByHandle", null);
                    booleanCallback.onComplete(false);
                }
            }
            return unit;
        }
        // Any type other than 0 takes the by-id path with the same three failure outcomes as the
        // handle path.
        GraphCallResult result = (GraphCallResult) obj;
        if (!(result instanceof GraphCallResult.Success)) {
            CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCollectionsByIds", null);
            booleanCallback.onComplete(false);
        } else {
            try {
                if (((GraphCallResult.Success) result).response.hasErrors) {
                    CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCollectionsByIds", null);
                    booleanCallback.onComplete(false);
                } else {
                    new Handler(Looper.getMainLooper()).post(new BatchAddRunnable(result, items, booleanCallback));
                }
            } catch (Exception e) {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getCollectionsByIds", null);
                booleanCallback.onComplete(false);
            }
        }
        return unit;
    }
}
