package app.callbacks2;

import com.shopify.buy3.b_2;

import java.util.Collections;
import java.util.Iterator;

/** The line-item edges of a checkout or an order; none when it has no line items. */
public final class CheckoutLineItems {
    private CheckoutLineItems() {}

    public static Iterator<b_2.h2_2> edges(b_2.n1_2 checkout) {
        if (checkout.r() == null || checkout.r().n() == null) return Collections.emptyIterator();
        return checkout.r().n().iterator();
    }

    public static Iterator<b_2.i8_2> edges(b_2.a8_2 order) {
        if (order.p() == null || order.p().n() == null) return Collections.emptyIterator();
        return order.p().n().iterator();
    }
}
