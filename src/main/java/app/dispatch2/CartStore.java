/*
 * Lists the basket's variant ids by iterating the keys of the application's basket map; the map's
 * values are never read.
 */
package app.dispatch2;

import com.belrito.BelritoApplication;

import java.util.Iterator;

public final class CartStore {
    private CartStore() {}

    /** The variant ids in the basket. */
    public static Iterator<String> cartIterator(BelritoApplication application) {
        return application.getBasket().keySet().iterator();
    }
}
