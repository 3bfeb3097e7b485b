/*
 * Runs as the Kotlin function the GraphQL client calls with a predictive search result. It
 * forwards that result to the ResultCallback on the thread that invokes it, with no thread switch.
 */
package app.shopify.callbacks;

import android.app.Activity;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to a predictive search: with a "predictiveSearch" result the callback hears true with
 * the answer itself (its first value); a failed call is reported and the callback hears false.
 */
public final class SearchQueryCallback implements Function1 {
    public final Storefront.QueryRootQuery query;
    public final Activity activity;
    public final ResultCallback callback;

    public SearchQueryCallback(Storefront.QueryRootQuery query, Activity activity, ResultCallback callback) {
        this.query = query;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        // The tests run in order, so each cast and get works only on a value the earlier test let
        // through. An answer that has errors but still carries predictiveSearch counts as a
        // success.
        if (result instanceof GraphCallResult.Success && ((GraphCallResult.Success) result).response.data != null
                && ((GraphCallResult.Success) result).response.data.get("predictiveSearch") != null) {
            // The whole GraphCallResult is passed, not the parsed field, so the receiver must
            // unwrap it again.
            callback.onResult(true, result);
        } else {
            // Every other case is reported under the operation name predictiveSearch, whether the
            // call failed or the data or the field was missing.
            CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "predictiveSearch", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
