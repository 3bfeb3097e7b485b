package app.queries;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2;

import app.shopify.callbacks.CheckoutDetailsQuery;

public final class RootQueries {
    /**
     * The application's current checkout read again in full, its order included:
     * node(id:<checkout>){... on Checkout{...}}.
     */
    public static final b_2.ca_2 REFRESH_QUERY = root -> root.e(BelritoApplication.instance.checkout.getId(), node -> {
        node.c("Checkout");
        new CheckoutDetailsQuery().c(new b_2.o2_2(node.a));
        node.a.append('}');
    });

    private RootQueries() {}
}
