/*
 * Defines the root query that reads the application's current checkout again by its node id.
 */
package app.queries;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront;

import app.shopify.callbacks.CheckoutDetailsQuery;

public final class RootQueries {
    /**
     * The application's current checkout read again in full, its order included:
     * node(id:<checkout>){... on Checkout{...}}.
     */
    public static final Storefront.QueryRootQueryDefinition REFRESH_QUERY = root -> root.node(BelritoApplication.instance.checkout.getId(), node -> {
        node.startInlineFragment("Checkout");
        new CheckoutDetailsQuery().define(new Storefront.CheckoutQuery(node._queryBuilder));
        // This brace closes the Checkout inline fragment opened above.
        node._queryBuilder.append('}');
    });

    private RootQueries() {}
}
