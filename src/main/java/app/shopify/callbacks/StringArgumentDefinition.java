package app.shopify.callbacks;

import com.shopify.buy3.b_2;

import app.shopify.customer.CustomerTokenDefinition;

/**
 * One text value, five requests. Kind 0 (a query): the default address and address book of the
 * customer of that access token (ShopifyRequests.fetchCheckoutById, read by ShopifyResultCallback
 * tag 0). Kind 3 (a query): the page with that handle, as a product tab shows it. Any other kind (a
 * query): the checkout with that id, in full. Kind 2 (a mutation): renews that
 * customer access token. Any other kind (a mutation): associates the customer of that access token
 * with the current checkout.
 */
public final class StringArgumentDefinition implements b_2.ca_2, b_2.w7_2 {
    public final String value;
    public final int kind;

    public StringArgumentDefinition(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void k(b_2.ba_2 root) {
        if (kind == 3) {
            root.b("page").a.append("(handle:");
            x9.g_2.a(root.a, value);
            root.a.append("){id,title,handle,body,onlineStoreUrl}");
            return;
        }
        if (kind == 0) {
            new CustomerLookup(value, 0).k(root);
            return;
        }
        root.e(new x9.e_2(value), node -> {
            node.c("Checkout");
            new CheckoutDetailsQuery().c(new b_2.o2_2(node.a));
            node.a.append('}');
        });
    }

    @Override
    public void i(b_2.v7_2 mutation) {
        if (kind == 2) {
            mutation.b("customerAccessTokenRenew").a.append("(customerAccessToken:");
            x9.g_2.a(mutation.a, value);
            mutation.a.append("){customerAccessToken{accessToken,expiresAt},userErrors{field,message}}");
        } else {
            new CustomerTokenDefinition(value, 2).i(mutation);
        }
    }
}
