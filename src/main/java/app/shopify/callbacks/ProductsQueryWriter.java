/*
 * Writes the products field of a Storefront query root as raw GraphQL text. First come the
 * optional first, sortKey, reverse and after arguments, then a selection of page info and edges
 * whose node fields are written by NodeFieldsDefinition. The page size comes from AppUtils, the
 * sorting from the SortOption and the paging from the cursor given to the constructor.
 */
package app.shopify.callbacks;

import com.belrito.base.util.AppUtils;

import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;
import app.model.SortOption;

public final class ProductsQueryWriter implements com.shopify.buy3.Storefront.QueryRootQueryDefinition {
    public final SortOption sortOption;
    /**
     * The cursor after which products are requested; null leaves out the after argument.
     */
    public final String cursor;

    public ProductsQueryWriter(SortOption sortOption, String cursor, int kind) {
        this.sortOption = sortOption;
        this.cursor = cursor;
    }

    // Writes the products connection with its paging and sorting arguments
    @Override
    public void define(com.shopify.buy3.Storefront.QueryRootQuery query) {
        query.startField("products");
        // firstArgument stays true until some argument is started, so the closing parenthesis
        // below is written only when at least one argument was added.
        Arguments arguments = query.new ProductsArguments(query._queryBuilder);
        Integer pageSize = AppUtils.getPageSize();
        if (pageSize != null) {
            arguments.startArgument("first");
            query._queryBuilder.append(pageSize);
        }
        com.shopify.buy3.Storefront.ProductSortKeys sortKey = (com.shopify.buy3.Storefront.ProductSortKeys) sortOption.sortKey;
        if (sortKey != null) {
            arguments.startArgument("sortKey");
            // The sort key is appended bare through toString, while the cursor below is quoted.
            query._queryBuilder.append(sortKey.toString());
        }
        Boolean reverse = sortOption.reverse;
        if (reverse != null) {
            arguments.startArgument("reverse");
            query._queryBuilder.append(reverse);
        }
        if (cursor != null) {
            arguments.startArgument("after");
            Query.appendQuotedString(query._queryBuilder, cursor);
        }
        if (!arguments.firstArgument) {
            arguments.query.append(')');
        }
        // Opens the products selection, which the final brace closes.
        query._queryBuilder.append('{');
        StringBuilder builder = query._queryBuilder;
        androidx.constraintlayout.core.state.NameMarkNameMark.append(builder, "pageInfo", '{', "hasPreviousPage", ',');
        androidx.core.view.inputmethod.NameMarkMarkName.append(builder, "hasNextPage", '}', ',', "edges");
        // Opens the edges selection, which holds the cursor and the node.
        builder.append('{');
        builder.append("cursor");
        NodeFieldsDefinition selectionSet = new NodeFieldsDefinition();
        builder.append(',');
        builder.append("node");
        builder.append('{');
        // The node fields are written into the same builder through a ProductQuery wrapping it.
        selectionSet.define(new com.shopify.buy3.Storefront.ProductQuery(builder));
        // Closes node and then edges; the next brace closes products.
        builder.append('}').append('}');
        builder.append('}');
    }
}
