package app.shopify.shop;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2;

public final class ShopQueryDefinitions {
    /**
     * The shipping rates of the application's current checkout, and whether they are ready yet:
     * node(id:<checkout>){... on Checkout{availableShippingRates{...}}}. Written when the query is
     * built, so a checkout must exist by then.
     */
    public static final b_2.ca_2 SHOP = root -> root.e(BelritoApplication.instance.checkout.getId(), node -> {
        node.c("Checkout");
        node.a.append("availableShippingRates{ready,shippingRates{handle,title,price{amount,currencyCode}}}}");
    });

    private ShopQueryDefinitions() {}
}
