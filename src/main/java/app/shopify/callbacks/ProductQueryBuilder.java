package app.shopify.callbacks;

import com.shopify.buy3.Storefront;

/**
 * Appends a field selection. Each nested object is wrapped in braces by hand, and price and
 * compareAtPrice both request amount and currencyCode.
 */
public class ProductQueryBuilder implements Storefront.y9_2 {

    @Override
    public void a(Storefront.x9_2 writer) {
        writer.b("requiresShipping");
        writer.b("title");
        writer.b("product");
        writer.a.append('{');
        new Storefront.p9_2(writer.a).b("title");
        writer.a.append('}');
        writer.b("price");
        writer.a.append('{');
        writer.a.append("amount").append(',').append("currencyCode");
        writer.a.append('}');
        writer.b("compareAtPrice");
        writer.a.append('{');
        writer.a.append("amount").append(',').append("currencyCode");
        writer.a.append('}');
        writer.b("image");
        writer.a.append('{');
        new Storefront.s5_2(writer.a).d();
        writer.a.append('}');
    }
}
