package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2;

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
        b_2.t2_2 collection = null;
        if (result instanceof u9.b_2.b_3 && !((u9.b_2.b_3) result).a.a && ((u9.b_2.b_3) result).a.b != null) {
            collection = (b_2.t2_2) ((u9.b_2.b_3) result).a.b.get("collectionByHandle");
        }
        if (collection == null) {
            CheckoutErrorReporter.reportQueryError("collectionByHandle", result, "Shopify", "getCollectionByHandle", null);
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        Category category = ModelMapper.mapCollection(collection, BelritoApplication.instance.categories);
        SessionManager.saveCollections(Collections.singletonList(category), (success, stored) -> callback.onResult(success, category));
        return Unit.INSTANCE;
    }
}
