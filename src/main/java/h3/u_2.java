package h3;

import com.shopify.buy3.Storefront;

/** The shipping rate chosen for a checkout. */
public final class u_2 implements Storefront.ShippingRateQueryDefinition {
    public static final u_2 l = new u_2();

    @Override
    public void define(Storefront.ShippingRateQuery shippingLine) {
        shippingLine.startField("handle");
        shippingLine.startField("title");
        shippingLine.startField("price")._queryBuilder.append("{amount,currencyCode}");
    }
}
