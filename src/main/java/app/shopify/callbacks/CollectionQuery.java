package app.shopify.callbacks;

import app.collection.CollectionDefinitions;
import app.model.SortOption;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves two roles. It writes the products connection's arguments and the inline
 * fragment on Collection.
 */
public final class CollectionQuery implements Storefront.NodeQueryDefinition, Storefront.CollectionQueryDefinition, Storefront.CollectionQuery.ProductsArgumentsDefinition {
    public final ArrayList filters;
    public final String handle;
    public final SortOption options;

    /**
     * The kind only chooses between identical assignments and is not kept. Instances built with 1,
     * 2 or any other value behave the same.
     */
    public CollectionQuery(final ArrayList filters, final String handle, final SortOption options, final int kind) {
        // Both branches assign the same fields; the kind value is not stored.
        if (kind != 1) {
            this.filters = filters;
            this.handle = handle;
            this.options = options;
            return;
        }
        this.filters = filters;
        this.handle = handle;
        this.options = options;
    }

    /**
     * Writes the arguments in a fixed order: page size, then filters if present, then handle,
     * reverse and sort key. options must not be null.
     */
    @Override
    public void define(final Storefront.CollectionQuery.ProductsArguments arguments) {
        final List filters = this.filters;
        final String handle = this.handle;
        final SortOption nodeOwner = this.options;
        arguments.first(AppUtils.getPageSize());
        // Null filters leave the argument out entirely. An empty list still writes filters:[].
        if (filters != null) {
            arguments.startArgument("filters");
            arguments.collectionQuery._queryBuilder.append('[');
            // The separator is empty before the first element, so [a,b] gets no leading comma.
            String separator = "";
            for (final Storefront.ProductFilter filter : (List<Storefront.ProductFilter>) filters) {
                arguments.collectionQuery._queryBuilder.append(separator);
                filter.appendTo(arguments.collectionQuery._queryBuilder);
                separator = ",";
            }
            arguments.collectionQuery._queryBuilder.append(']');
        }
        arguments.after(handle);
        arguments.reverse(nodeOwner.reverse);
        arguments.sortKey((Storefront.ProductCollectionSortKeys) nodeOwner.sortKey);
    }

    @Override
    public void define(final Storefront.NodeQuery fragment) {
        final ArrayList filters = this.filters;
        final String handle = this.handle;
        final SortOption nodeOwner = this.options;
        fragment.startInlineFragment("Collection");
        // The nested products connection takes its arguments from a fresh instance with the same
        // values.
        new Storefront.CollectionQuery(fragment._queryBuilder).products(new CollectionQuery(filters, handle, nodeOwner, 2), CollectionDefinitions.PRODUCTS);
        fragment._queryBuilder.append('}');
    }
}
