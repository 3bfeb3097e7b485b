/*
 * Gives collection screens one name for the Storefront query that selects a page of products; it
 * holds the same definition object.
 */
package app.collection;

import com.shopify.buy3.Storefront;

public final class CollectionDefinitions {
    /** A page of a collection's products. */
    public static final Storefront.ProductConnectionQueryDefinition PRODUCTS = y2.SharedFields.PRODUCT_PAGE;

    private CollectionDefinitions() {}
}
