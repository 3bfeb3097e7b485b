package app.shopify.callbacks;

/**
 * Fetches one collection through node(id:...) with a page of its products. The page is chosen by
 * count, cursor, reverse flag and filters.
 */
public final class CollectionNodeQuery implements com.shopify.buy3.b_2.ca_2 {

    @Override
    public final void k(com.shopify.buy3.b_2.ba_2 writer) {
        String id = this.collectionId;
        int productsFirst = this.productsFirst;
        String productsCursor = this.productsCursor;
        boolean productsReverse = this.reverse;
        com.shopify.buy3.b_2.e9_2 filters = this.filters;
        writer.b("node");
        writer.a.append("(id:");
        x9.g_2.a(writer.a, id);
        writer.a.append(')');
        writer.a.append('{');
        StringBuilder builder = writer.a;
        new com.shopify.buy3.b_2.y7_2(builder).c("Collection");
        com.shopify.buy3.b_2.w2_2 collectionQuery = new com.shopify.buy3.b_2.w2_2(builder);
        y2.b_2 productFields = y2.b_2.o;
        collectionQuery.b("products");
        com.shopify.buy3.b_2.w2_2.a_2 productArguments = collectionQuery.new a_2(builder);
        productArguments.c(productsFirst);
        productArguments.b(productsCursor);
        productArguments.d(productsReverse);
        productArguments.e(filters);
        // Close the argument list only if one was opened
        if (!productArguments.c) {
            productArguments.a.append(')');
        }
        // From here to the end, the closing braces must match the levels opened for node, the
        // Collection selection and products.
        builder.append('{');
        productFields.b(new com.shopify.buy3.b_2.g9_2(builder));
        builder.append('}').append('}');
        writer.a.append('}');
    }

    public final String collectionId;
    public final int productsFirst;
    public final String productsCursor;
    public final boolean reverse;
    public final com.shopify.buy3.b_2.e9_2 filters;

    public CollectionNodeQuery(String collectionId, int productsFirst, String productsCursor, boolean reverse, com.shopify.buy3.b_2.e9_2 filters) {
        this.collectionId = collectionId;
        this.productsFirst = productsFirst;
        this.productsCursor = productsCursor;
        this.reverse = reverse;
        this.filters = filters;
    }

}
