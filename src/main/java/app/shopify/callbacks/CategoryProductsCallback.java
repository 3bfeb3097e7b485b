/*
 * Handles the completion of two Storefront queries. The constructor that built the object decides
 * which one: a product page for one collection, or a batch of products tied to a query-params
 * object. Both constructors fill the same generic fields, and invoke casts them back according to
 * type. For the page query, failures are reported and the listener gets an empty page, while
 * usable collection data is handed to a runnable on the activity's UI thread. For the batch query,
 * the whole result goes to a loader posted on the main looper.
 */
package app.shopify.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.share.BooleanCallback;
import app.share.PageLoadListener;
import app.model.SortOption;
import model.QueryParams;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategoryProductsCallback implements Function1 {
    // Selects which of the two queries this callback handles.
    public final int type;
    public final com.shopify.buy3.Storefront.QueryRootQuery query;
    /**
     * The six Object-typed fields hold different values per constructor, and invoke casts them in
     * the order each constructor assigned them. A change to either constructor needs the matching
     * change to its casts.
     */
    public final Object target;
    public final Object receiver;
    public final io.realm.RealmList realmList;
    public final Object parameter;
    public final Object payload;
    public final Object collection;

    public CategoryProductsCallback(com.shopify.buy3.Storefront.QueryRootQuery query, PageLoadListener productsCallback, Activity activity, io.realm.RealmList realmList, String collectionId, SortOption sortOption, ArrayList filters) {
        this.type = 0;
        this.query = query;
        this.target = productsCallback;
        this.receiver = activity;
        this.realmList = realmList;
        this.parameter = collectionId;
        this.payload = sortOption;
        this.collection = filters;
    }

    /**
     * Type 1 constructor: the AtomicBoolean, product list and HashMap are handed by reference to
     * the posted loader, so the caller keeps sharing those same objects with it.
     */
    public CategoryProductsCallback(com.shopify.buy3.Storefront.QueryRootQuery query, AtomicBoolean loaded, BooleanCallback callback, io.realm.RealmList realmList, QueryParams config, List products, HashMap cache) {
        this.type = 1;
        this.query = query;
        this.target = loaded;
        this.receiver = callback;
        this.realmList = realmList;
        this.parameter = config;
        this.payload = products;
        this.collection = cache;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any type other than 0 falls through to the batch path, so the dispatch is a two-way
        // choice.
        if (type == 0) {
            PageLoadListener productsCallback = (PageLoadListener) this.target;
            Activity activity = (Activity) this.receiver;
            String collectionId = (String) this.parameter;
            SortOption sortOption = (SortOption) this.payload;
            ArrayList filters = (ArrayList) this.collection;
            GraphCallResult result = (GraphCallResult) obj;
            // A failed event is reported, and the list ends with an empty page on the UI thread.
            if (!(result instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                activity.runOnUiThread(new UiCallback(productsCallback, 1));
            } else if (((GraphCallResult.Success) result).response.hasErrors && !CartSession.hasUsableData(result)) {
                CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                productsCallback.onPageLoaded(null, null, null, null, null, 0);
            } else {
                GraphResponse response = ((GraphCallResult.Success) result).response;
                // Null data is treated like a failure even after an error-free response. The early
                // return yields the same Unit value as the shared return below.
                if (response.data == null) {
                    CheckoutErrorReporter.reportQueryError(query, result, "Shopify", "getProductsByShopifyCategoryId", null);
                    productsCallback.onPageLoaded(null, null, null, null, null, 0);
                    return Unit.INSTANCE;
                }
                // Product data may be null even when a response exists; both outcomes are delivered
                // through runOnUiThread.
                com.shopify.buy3.Storefront.Collection productData = (com.shopify.buy3.Storefront.Collection) ((com.shopify.buy3.Storefront.QueryRoot) response.data).getNode();
                if (productData == null || productData.getProducts() == null) {
                    activity.runOnUiThread(new androidx.core.view.ScreenEndRunnable(productsCallback));
                } else {
                    // The runnable receives the collection node together with every value the
                    // first constructor stored except the query.
                    activity.runOnUiThread(new CustomerLoginRunnable(realmList, productData, activity, collectionId, productsCallback, sortOption, filters));
                }
            }
            return Unit.INSTANCE;
        }
        // Nothing inspects the result before posting, so even a failed event reaches the main
        // thread and the loader decides what to do with it.
        new Handler(Looper.getMainLooper()).post(new AutomaticProductsLoader((GraphCallResult) obj, query, (AtomicBoolean) target, (BooleanCallback) receiver, realmList, (QueryParams) parameter, (List) payload, (HashMap) collection));
        return Unit.INSTANCE;
    }
}
