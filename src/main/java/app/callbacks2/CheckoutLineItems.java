/*
 * Two overloads read the line-item edges of a Storefront checkout or order. They return an empty
 * iterator when the line-item connection or its edge list is null.
 */
package app.callbacks2;

import com.shopify.buy3.Storefront;

import java.util.Collections;
import java.util.Iterator;

/** The line-item edges of a checkout or an order; none when it has no line items. */
public final class CheckoutLineItems {
    /**
     * Only static helpers, so the private constructor blocks instances.
     */
    private CheckoutLineItems() {}

    public static Iterator<Storefront.CheckoutLineItemEdge> edges(Storefront.Checkout checkout) {
        // Either null yields Collections.emptyIterator(), so callers can loop without their own
        // null checks.
        if (checkout.getLineItems() == null || checkout.getLineItems().getEdges() == null) return Collections.emptyIterator();
        return checkout.getLineItems().getEdges().iterator();
    }

    public static Iterator<Storefront.OrderLineItemEdge> edges(Storefront.Order order) {
        if (order.getLineItems() == null || order.getLineItems().getEdges() == null) return Collections.emptyIterator();
        return order.getLineItems().getEdges().iterator();
    }
}
