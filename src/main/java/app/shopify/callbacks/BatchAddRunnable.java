/*
 * Turns a successful collections answer into categories. Every root value, whether a list or a
 * single object, is scanned for Collection nodes, and each one is mapped against the application's
 * category list and appended to items. The grown list is then saved through SessionManager, and
 * only the save flag reaches the callback.
 */
package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

import app.share.BooleanCallback;
import app.share.ModelMapper;
import app.share.SessionManager;

/**
 * Collections answered (as nodes(ids:), or one per alias), added to items as categories and
 * stored; the callback hears whether the save succeeded.
 */
public final class BatchAddRunnable implements Runnable {
    public final GraphCallResult result;
    public final ArrayList items;
    public final BooleanCallback callback;

    public BatchAddRunnable(GraphCallResult result, ArrayList items, BooleanCallback callback) {
        this.result = result;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        // result must be a Success; any other type fails this cast with a ClassCastException.
        Storefront.QueryRoot data = (Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data;
        for (Object value : data.responseData.values()) {
            if (value instanceof List) {
                // add skips nulls and nodes that are not a Collection, since instanceof is false
                // for both.
                for (Object node : (List) value) add(node);
            } else {
                add(value);
            }
        }
        SessionManager.saveCollections(items, (success, stored) -> callback.onComplete(success));
    }

    @SuppressWarnings("unchecked")
    private void add(Object node) {
        if (node instanceof Storefront.Collection) {
            // Appends to the caller's list, so items holds its earlier entries plus the new
            // categories.
            items.add(ModelMapper.mapCollection((Storefront.Collection) node, BelritoApplication.instance.categories));
        }
    }
}
