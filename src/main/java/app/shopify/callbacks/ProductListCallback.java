/*
 * Acts as the Kotlin function the GraphQL client calls with its result, with one class serving two
 * requests told apart by kind. The failure test runs first for both kinds, so everything after it
 * works on a successful response without errors. Kind 0 maps and saves on the thread that calls
 * invoke. Any other kind defers the whole saving step to the main looper and returns at once.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.Collections;

import app.share.BooleanCallback;
import app.share.ModelMapper;
import app.share.SessionManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.Product;

/**
 * Stores the products of one answer and completes the callback once they are saved. Kind 0 reads
 * a collection found by handle (stored as a category, with its first page of products); kind 1
 * reads the products of a nodes(ids:) query through ShopifyRequests.ProductsSaver. A failed or
 * erroneous answer completes with false.
 */
public final class ProductListCallback implements Function1 {
    public final Storefront.QueryRootQuery query;
    public final BooleanCallback callback;
    /**
     * Owned by the caller; kind 0 appends to it, so products already in the list are kept and
     * saved again with the new ones.
     */
    public final ArrayList<Product> products;
    public final int kind;

    public ProductListCallback(Storefront.QueryRootQuery query, BooleanCallback callback, ArrayList<Product> products, int kind) {
        this.query = query;
        this.callback = callback;
        this.products = products;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        // The instanceof test comes before the hasErrors read, so the cast to
        // GraphCallResult.Success only runs on a success.
        if (!(result instanceof GraphCallResult.Success) || ((GraphCallResult.Success) result).response.hasErrors) {
            // The kind picks the operation name the report carries.
            CheckoutErrorReporter.reportQueryError(query, result, "Shopify", kind == 0 ? "getCollectionByHandle" : "getShopifyProductsByIds", null);
            callback.onComplete(false);
            return Unit.INSTANCE;
        }
        // Any kind other than 0 takes this branch.
        if (kind != 0) {
            new Handler(Looper.getMainLooper()).post(new ShopifyRequests.ProductsSaver((GraphCallResult) result, products, callback));
            return Unit.INSTANCE;
        }
        Storefront.Collection collection = (Storefront.Collection) ((GraphCallResult.Success) result).response.data.get("collectionByHandle");
        // A handle that matches no collection gives null here, and that counts as a failure, with
        // no error report.
        if (collection == null) {
            callback.onComplete(false);
            return Unit.INSTANCE;
        }
        // The collection is stored as a one-element list before its products are added.
        SessionManager.saveCollections(Collections.singletonList(ModelMapper.mapCollection(collection, BelritoApplication.instance.categories)));
        // When the collection has no products connection, null is passed to toProducts in place of
        // the edges.
        products.addAll(ModelMapper.toProducts(collection.getProducts() != null ? collection.getProducts().getEdges() : null));
        // The callback completes only after the save, with the save's own success flag; the stored
        // value is dropped.
        SessionManager.saveProducts(products, (success, stored) -> callback.onComplete(success));
        return Unit.INSTANCE;
    }
}
