/*
 * Static holder for one reusable Storefront query lambda; the private constructor keeps the class
 * from being instantiated.
 */
package app.shopify.shop;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront;

public final class ShopQueryDefinitions {
    /**
     * The shipping rates of the application's current checkout, and whether they are ready yet:
     * node(id:<checkout>){... on Checkout{availableShippingRates{...}}}. Written when the query is
     * built, so a checkout must exist by then.
     */
    public static final Storefront.QueryRootQueryDefinition SHOP = root -> root.node(BelritoApplication.instance.checkout.getId(), node -> {
        node.startInlineFragment("Checkout");
        // The final brace closes the fragment that startInlineFragment opened. Each rate brings
        // its handle, title and price.
        node._queryBuilder.append("availableShippingRates{ready,shippingRates{handle,title,price{amount,currencyCode}}}}");
    });

    private ShopQueryDefinitions() {}
}
