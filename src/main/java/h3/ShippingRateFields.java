/*
 * Writes the handle, title and price amount with its currency into a ShippingRate selection.
 */
package h3;

import com.shopify.buy3.Storefront;

/** The shipping rate chosen for a checkout. */
public final class ShippingRateFields implements Storefront.ShippingRateQueryDefinition {
    /**
     * Stateless, so a single shared instance serves every query.
     */
    public static final ShippingRateFields INSTANCE = new ShippingRateFields();

    @Override
    public void define(Storefront.ShippingRateQuery shippingLine) {
        shippingLine.startField("handle");
        shippingLine.startField("title");
        // price is an object type, so its subfields are appended as the nested
        // {amount,currencyCode}.
        shippingLine.startField("price")._queryBuilder.append("{amount,currencyCode}");
    }
}
