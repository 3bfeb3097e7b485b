package app.shopify.callbacks;

import app.collection.CollectionDefinitions;
import app.model.NodeOwner;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves two roles. It writes the products connection's arguments and the inline
 * fragment on Collection.
 */
public final class CollectionQuery implements b_2.z7_2, b_2.x2_2, b_2.w2_2.b_3 {
    public final ArrayList filters;
    public final String handle;
    public final NodeOwner options;

    /**
     * The kind only chooses between identical assignments and is not kept. Instances built with 1,
     * 2 or any other value behave the same.
     */
    public CollectionQuery(final ArrayList filters, final String handle, final NodeOwner options, final int kind) {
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
    public void b(final b_2.w2_2.a_2 arguments) {
        final List filters = this.filters;
        final String handle = this.handle;
        final NodeOwner nodeOwner = this.options;
        arguments.c(AppUtils.getPageSize());
        // Null filters leave the argument out entirely. An empty list still writes filters:[].
        if (filters != null) {
            arguments.a("filters");
            arguments.this$0.a.append('[');
            // The separator is empty before the first element, so [a,b] gets no leading comma.
            String separator = "";
            for (final b_2.j9_2 filter : (List<b_2.j9_2>) filters) {
                arguments.this$0.a.append(separator);
                filter.a(arguments.this$0.a);
                separator = ",";
            }
            arguments.this$0.a.append(']');
        }
        arguments.b(handle);
        arguments.d(nodeOwner.reverse);
        arguments.e((b_2.e9_2) nodeOwner.sortKey);
    }

    @Override
    public void f(final b_2.y7_2 fragment) {
        final ArrayList filters = this.filters;
        final String handle = this.handle;
        final NodeOwner nodeOwner = this.options;
        fragment.c("Collection");
        // The nested products connection takes its arguments from a fresh instance with the same
        // values.
        new b_2.w2_2(fragment.a).d(new CollectionQuery(filters, handle, nodeOwner, 2), CollectionDefinitions.PRODUCTS);
        fragment.a.append('}');
    }
}
