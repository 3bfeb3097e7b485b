/*
 * Builds the products selection of a Collection for a Storefront GraphQL query from filters, a
 * page cursor and a sort option. When defined on a node, it opens a Collection inline fragment and
 * asks for products. It passes a fresh copy of itself as the arguments definition, so both define
 * overloads run in one query build, and CollectionDefinitions.PRODUCTS supplies the product
 * fields.
 */
package app.shopify.callbacks;

import app.collection.CollectionDefinitions;
import app.model.SortOption;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

public final class CollectionQuery implements Storefront.NodeQueryDefinition, Storefront.CollectionQueryDefinition, Storefront.CollectionQuery.ProductsArgumentsDefinition {
    /**
     * Holds Storefront.ProductFilter items. Null leaves the filters argument out entirely.
     */
    public final ArrayList filters;
    public final String cursor;
    public final SortOption sortOption;

    /**
     * The kind is not kept. Instances built with 1, 2 or any other value behave the same.
     */
    public CollectionQuery(final ArrayList filters, final String cursor, final SortOption sortOption, final int kind) {
        this.filters = filters;
        this.cursor = cursor;
        this.sortOption = sortOption;
    }

    /**
     * Writes the arguments in a fixed order: page size, then filters if present, then cursor,
     * reverse and sort key. sortOption must not be null.
     */
    @Override
    public void define(final Storefront.CollectionQuery.ProductsArguments arguments) {
        arguments.first(AppUtils.getPageSize());
        if (filters != null) {
            arguments.startArgument("filters");
            // Filters are written as a comma-separated list between brackets with no trailing
            // comma. For example, two filters give [f1,f2].
            arguments.collectionQuery._queryBuilder.append('[');
            String separator = "";
            for (final Storefront.ProductFilter filter : (List<Storefront.ProductFilter>) filters) {
                arguments.collectionQuery._queryBuilder.append(separator);
                filter.appendTo(arguments.collectionQuery._queryBuilder);
                separator = ",";
            }
            arguments.collectionQuery._queryBuilder.append(']');
        }
        arguments.after(cursor);
        arguments.reverse(sortOption.reverse);
        // The sort option's key must be a ProductCollectionSortKeys value, or this cast throws.
        arguments.sortKey((Storefront.ProductCollectionSortKeys) sortOption.sortKey);
    }

    @Override
    public void define(final Storefront.NodeQuery fragment) {
        fragment.startInlineFragment("Collection");
        new Storefront.CollectionQuery(fragment._queryBuilder).products(new CollectionQuery(filters, cursor, sortOption, 2), CollectionDefinitions.PRODUCTS);
        // Closes the Collection inline fragment opened above.
        fragment._queryBuilder.append('}');
    }
}
