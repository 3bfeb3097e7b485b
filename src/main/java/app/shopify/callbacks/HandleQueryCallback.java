/*
 * Handles a collectionByHandle result: the collection is mapped to a Category against the app's
 * known categories and saved through SessionManager, and only after the save does the callback
 * hear the result with the category.
 */
package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

import java.util.Collections;

import app.model.Category;
import app.share.ModelMapper;
import app.share.SessionManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to a collection asked for by its handle: the collection is stored as a category,
 * then the callback hears true with the category, or false when there is none.
 */
public final class HandleQueryCallback implements Function1 {
    public final OperationCallback callback;

    public HandleQueryCallback(OperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        Storefront.Collection collection = null;
        // The collection stays null on a Failure, on GraphQL errors, on absent data and when the
        // field is empty, so all four cases share the failure branch below.
        if (result instanceof GraphCallResult.Success && !((GraphCallResult.Success) result).response.hasErrors && ((GraphCallResult.Success) result).response.data != null) {
            collection = (Storefront.Collection) ((GraphCallResult.Success) result).response.data.get("collectionByHandle");
        }
        if (collection == null) {
            CheckoutErrorReporter.reportQueryError("collectionByHandle", result, "Shopify", "getCollectionByHandle", null);
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        Category category = ModelMapper.mapCollection(collection, BelritoApplication.instance.categories);
        // The save's own success flag is passed through, so a failed save answers false yet still
        // hands over the category; the stored value is ignored.
        SessionManager.saveCollections(Collections.singletonList(category), (success, stored) -> callback.onResult(success, category));
        return Unit.INSTANCE;
    }
}
