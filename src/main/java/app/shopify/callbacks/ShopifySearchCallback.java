/*
 * Handles the result of a Shopify product search and reports the outcome on the activity's UI
 * thread. A usable success runs SearchResultsRunnable with the product list, the result, the
 * search text, the collection id, the filters, the sort option and the listener, so the search
 * inputs travel with the result. Failures are reported to CheckoutErrorReporter under the label
 * getShopifySearchProducts before the listener is told through UiCallback.
 */
package app.shopify.callbacks;

import android.app.Activity;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront.QueryRootQuery;

import java.util.List;

import app.share.PageLoadListener;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.model.SortOption;

public final class ShopifySearchCallback implements Function1 {
    public final QueryRootQuery query;
    public final Activity activity;
    public final PageLoadListener listener;
    public final RealmList products;
    public final String searchText;
    public final String collectionId;
    public final List filters;
    public final SortOption sortOption;

    /**
     * Every field is final and set only here; invoke only reads them.
     */
    public ShopifySearchCallback(QueryRootQuery query, Activity activity, PageLoadListener listener, RealmList products, String searchText, String collectionId, List filters, SortOption sortOption) {
        this.query = query;
        this.activity = activity;
        this.listener = listener;
        this.products = products;
        this.searchText = searchText;
        this.collectionId = collectionId;
        this.filters = filters;
        this.sortOption = sortOption;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        if (result instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) result;
            // A success that carries errors is still shown as results when
            // CartSession.hasUsableData(result) is true. Otherwise the error is reported and an empty
            // filters is shown. A non-success event goes to UiCallback with code 1 instead.
            if (!success.response.hasErrors || CartSession.hasUsableData(result)) {
                activity.runOnUiThread(new SearchResultsRunnable(products, result, activity, searchText, collectionId, filters, sortOption, listener));
            } else {
                // Reporting runs on the calling thread before the UI work is queued.
                CheckoutErrorReporter.reportError(query, result, "Shopify", "getShopifySearchProducts", null);
                activity.runOnUiThread(new UiCallback(listener, 0));
            }
        } else {
            CheckoutErrorReporter.reportError(query, result, "Shopify", "getShopifySearchProducts", null);
            activity.runOnUiThread(new UiCallback(listener, 1));
        }
        // Unit.INSTANCE is the Kotlin void value that a Function1 caller receives.
        return Unit.INSTANCE;
    }
}
