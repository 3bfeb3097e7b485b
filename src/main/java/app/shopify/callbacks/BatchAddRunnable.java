package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.List;

import app.share.BooleanCallback;
import app.share.ModelMapper;
import app.share.SessionManager;
import results.CheckoutEvent;

/**
 * Collections answered (as nodes(ids:), or one per alias), added to items as categories and
 * stored; the callback hears whether the save succeeded.
 */
public final class BatchAddRunnable implements Runnable {
    public final CheckoutEvent result;
    public final ArrayList items;
    public final BooleanCallback callback;

    public BatchAddRunnable(CheckoutEvent result, ArrayList items, BooleanCallback callback) {
        this.result = result;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        b_2.aa_2 data = (b_2.aa_2) ((CheckoutEvent.Success) result).state.cart;
        for (Object value : data.values.values()) {
            if (value instanceof List) {
                for (Object node : (List) value) add(node);
            } else {
                add(value);
            }
        }
        SessionManager.saveCollections(items, (success, stored) -> callback.onComplete(success));
    }

    @SuppressWarnings("unchecked")
    private void add(Object node) {
        if (node instanceof b_2.t2_2) {
            items.add(ModelMapper.mapCollection((b_2.t2_2) node, BelritoApplication.instance.categories));
        }
    }
}
