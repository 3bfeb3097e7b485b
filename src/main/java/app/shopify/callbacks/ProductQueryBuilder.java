/*
 * Writes the selection set for a Storefront product variant query by appending field names and
 * braces to the writer's query builder. It asks for requiresShipping, title, the parent product's
 * title, price and compareAtPrice each as amount and currencyCode, and the image URL.
 */
package app.shopify.callbacks;

import com.shopify.buy3.Storefront;

public class ProductQueryBuilder implements Storefront.ProductVariantQueryDefinition {

    @Override
    public void define(Storefront.ProductVariantQuery writer) {
        writer.startField("requiresShipping");
        writer.startField("title");
        writer.startField("product");
        // Nested selections are opened and closed by hand around a sub-query that writes into the
        // same builder, so each opening brace needs its matching close.
        writer._queryBuilder.append('{');
        new Storefront.ProductQuery(writer._queryBuilder).startField("title");
        writer._queryBuilder.append('}');
        writer.startField("price");
        writer._queryBuilder.append('{');
        // The price subfields are written as raw text joined by a comma, not through a query
        // class.
        writer._queryBuilder.append("amount").append(',').append("currencyCode");
        writer._queryBuilder.append('}');
        writer.startField("compareAtPrice");
        writer._queryBuilder.append('{');
        writer._queryBuilder.append("amount").append(',').append("currencyCode");
        writer._queryBuilder.append('}');
        writer.startField("image");
        writer._queryBuilder.append('{');
        new Storefront.ImageQuery(writer._queryBuilder).url();
        writer._queryBuilder.append('}');
    }
}
