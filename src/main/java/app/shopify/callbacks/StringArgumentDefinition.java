/*
 * The same value serves as a page handle, an access token or a checkout id, depending on kind and
 * on which define the client calls. Query and mutation read kind differently: kind 2 sent as a
 * query reads a checkout node, while kind 0 sent as a mutation associates a customer. Callers must
 * therefore pair each kind with the right client call.
 */
package app.shopify.callbacks;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import app.shopify.customer.CustomerTokenDefinition;

/**
 * One text value, five requests. Kind 0 (a query): the default address and address book of the
 * customer of that access token (ShopifyRequests.fetchDefaultAddress, read by ShopifyResultCallback
 * tag 0). Kind 3 (a query): the page with that handle, as a product tab shows it. Any other kind (a
 * query): the checkout with that id, in full. Kind 2 (a mutation): renews that
 * customer access token. Any other kind (a mutation): associates the customer of that access token
 * with the current checkout.
 */
public final class StringArgumentDefinition implements Storefront.QueryRootQueryDefinition, Storefront.MutationQueryDefinition {
    public final String value;
    public final int kind;

    public StringArgumentDefinition(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void define(Storefront.QueryRootQuery root) {
        // Kind 3 treats value as a page handle and returns before any other branch.
        if (kind == 3) {
            root.startField("page")._queryBuilder.append("(handle:");
            Query.appendQuotedString(root._queryBuilder, value);
            root._queryBuilder.append("){id,title,handle,body,onlineStoreUrl}");
            return;
        }
        if (kind == 0) {
            // Kind 0 hands value and its own kind on to CustomerLookup, which writes its selection
            // into the same root.
            new CustomerLookup(value, 0).define(root);
            return;
        }
        // Every remaining query kind treats value as a node id. A node of any other type matches
        // no fields in the Checkout fragment.
        root.node(new ID(value), node -> {
            node.startInlineFragment("Checkout");
            new CheckoutDetailsQuery().define(new Storefront.CheckoutQuery(node._queryBuilder));
            // Closes the fragment that startInlineFragment opened; the checkout fields are written
            // in between through a CheckoutQuery on the same builder.
            node._queryBuilder.append('}');
        });
    }

    @Override
    public void define(Storefront.MutationQuery mutation) {
        if (kind == 2) {
            mutation.startField("customerAccessTokenRenew")._queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(mutation._queryBuilder, value);
            // The reply carries the new token with its expiry and any user errors.
            mutation._queryBuilder.append("){customerAccessToken{accessToken,expiresAt},userErrors{field,message}}");
        } else {
            // The 2 here is that class's own kind, not this object's.
            new CustomerTokenDefinition(value, 2).define(mutation);
        }
    }
}
