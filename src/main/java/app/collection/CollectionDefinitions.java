package app.collection;

import com.shopify.buy3.b_2;

public final class CollectionDefinitions {
    /** A page of a collection's products (y2.b_2.o). */
    public static final b_2.h9_2 PRODUCTS = y2.b_2.o;

    private CollectionDefinitions() {}
}
