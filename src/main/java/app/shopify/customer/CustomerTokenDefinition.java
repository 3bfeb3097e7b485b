/*
 * Writes the checkoutCustomerAssociateV2 mutation text directly into the builder. The checkout id
 * comes from the application object when define runs, and the token comes from the constructor;
 * both are written as quoted strings. The reply selects the full checkout, the checkout user
 * errors and the customer's basic fields.
 */
package app.shopify.customer;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

import app.shopify.callbacks.CheckoutDetailsQuery;

/**
 * Associates the customer the access token belongs to with the application's current checkout
 * (checkoutCustomerAssociateV2), reading back the checkout and the customer.
 */
public final class CustomerTokenDefinition implements Storefront.MutationQueryDefinition {
    public final String customerAccessToken;

    /** Kind 2 is the association; it is the only one. */
    public CustomerTokenDefinition(String customerAccessToken, int kind) {
        this.customerAccessToken = customerAccessToken;
    }

    @Override
    public void define(Storefront.MutationQuery mutation) {
        mutation.startField("checkoutCustomerAssociateV2")._queryBuilder.append("(checkoutId:");
        // Read when the mutation is built, so the application's current checkout must already be
        // set.
        Query.appendQuotedString(mutation._queryBuilder, BelritoApplication.instance.checkout.getId().id);
        mutation._queryBuilder.append(",customerAccessToken:");
        Query.appendQuotedString(mutation._queryBuilder, customerAccessToken);
        mutation._queryBuilder.append("){checkout{");
        // CheckoutDetailsQuery writes its fields into the same builder, inside the checkout braces
        // opened just above.
        new CheckoutDetailsQuery().define(new Storefront.CheckoutQuery(mutation._queryBuilder));
        mutation._queryBuilder.append("},checkoutUserErrors{code,field,message},customer{id,email,firstName,lastName,phone}}");
    }
}
