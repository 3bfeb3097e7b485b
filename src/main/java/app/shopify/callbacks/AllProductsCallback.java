/*
 * Handles the result of a Shopify Storefront products query and passes the outcome to the given
 * activity's UI thread. A success with no errors, or one whose errors still leave usable data
 * according to CartSession.hasUsableData, runs a PageLoadTask with the product list, result, sort
 * option and listener. A success with errors and no usable data is reported and followed by
 * UiCallback with code 0. Any other result is reported and followed by a UiUpdateRunnable on the
 * listener.
 */
package app.shopify.callbacks;

import android.app.Activity;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront.QueryRootQuery;

import app.share.PageLoadListener;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.model.SortOption;
import task.PageLoadTask;

public final class AllProductsCallback implements Function1 {
    public final QueryRootQuery query;
    public final Activity activity;
    public final PageLoadListener listener;
    public final RealmList products;
    public final SortOption sortOption;

    public AllProductsCallback(QueryRootQuery query, Activity activity, PageLoadListener listener, RealmList products, SortOption sortOption) {
        this.query = query;
        this.activity = activity;
        this.listener = listener;
        this.products = products;
        this.sortOption = sortOption;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        if (result instanceof GraphCallResult.Success) {
            if (((GraphCallResult.Success) result).response.hasErrors && !CartSession.hasUsableData(result)) {
                CheckoutErrorReporter.reportError(query, result, "Shopify", "getAllShopifyProducts", null);
                activity.runOnUiThread(new UiCallback(listener, 0));
            } else {
                activity.runOnUiThread(new PageLoadTask(products, result, activity, sortOption, listener));
            }
        } else {
            CheckoutErrorReporter.reportError(query, result, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new androidx.appcompat.widget.UiUpdateRunnable(listener));
        }
        // Unit.INSTANCE is the Kotlin void value that a Function1 caller receives.
        return Unit.INSTANCE;
    }
}
