package app.collection;

import com.shopify.buy3.Storefront;

public final class CollectionDefinitions {
    /** A page of a collection's products (y2.b_2.o). */
    public static final Storefront.ProductConnectionQueryDefinition PRODUCTS = y2.b_2.o;

    private CollectionDefinitions() {}
}
