/*
 * Writes one root-level node lookup into the query buffer. The id is quoted by
 * Query.appendQuotedString, an inline Collection fragment is opened, and a products connection
 * with the constructor's paging and sort arguments is written inside it. NodeQuery,
 * CollectionQuery, ProductsArguments and ProductConnectionQuery all receive the same
 * StringBuilder, so their output interleaves in call order and the closing braces must match what
 * they opened.
 */
package app.shopify.callbacks;

import com.shopify.graphql.support.Query;

/**
 * Fetches one collection through node(id:...) with a page of its products. The page is chosen by
 * count, cursor, reverse flag and sortKey.
 */
public final class CollectionNodeQuery implements com.shopify.buy3.Storefront.QueryRootQueryDefinition {

    @Override
    public final void define(com.shopify.buy3.Storefront.QueryRootQuery writer) {
        writer.startField("node");
        writer._queryBuilder.append("(id:");
        Query.appendQuotedString(writer._queryBuilder, collectionId);
        writer._queryBuilder.append(')');
        writer._queryBuilder.append('{');
        StringBuilder builder = writer._queryBuilder;
        new com.shopify.buy3.Storefront.NodeQuery(builder).startInlineFragment("Collection");
        com.shopify.buy3.Storefront.CollectionQuery collectionQuery = new com.shopify.buy3.Storefront.CollectionQuery(builder);
        y2.SharedFields productFields = y2.SharedFields.PRODUCT_PAGE;
        collectionQuery.startField("products");
        com.shopify.buy3.Storefront.CollectionQuery.ProductsArguments productArguments = collectionQuery.new ProductsArguments(builder);
        // productsFirst is a primitive int, so first always receives a value; the cursor and
        // sortKey are passed through as given.
        productArguments.first(productsFirst);
        productArguments.after(productsCursor);
        productArguments.reverse(reverse);
        productArguments.sortKey(sortKey);
        // Close the argument list only if one was opened
        if (!productArguments.firstArgument) {
            productArguments.query.append(')');
        }
        builder.append('{');
        // The products connection's own field list is delegated to productFields.define, written
        // between the braces around it.
        productFields.define(new com.shopify.buy3.Storefront.ProductConnectionQuery(builder));
        // These two '}' close the products selection and then the Collection fragment, and the
        // last '}' closes node.
        builder.append('}').append('}');
        writer._queryBuilder.append('}');
    }

    public final String collectionId;
    public final int productsFirst;
    public final String productsCursor;
    public final boolean reverse;
    public final com.shopify.buy3.Storefront.ProductCollectionSortKeys sortKey;

    public CollectionNodeQuery(String collectionId, int productsFirst, String productsCursor, boolean reverse, com.shopify.buy3.Storefront.ProductCollectionSortKeys sortKey) {
        this.collectionId = collectionId;
        this.productsFirst = productsFirst;
        this.productsCursor = productsCursor;
        this.reverse = reverse;
        this.sortKey = sortKey;
    }

}
