/*
 * Writes a checkoutEmailUpdateV2 mutation. The checkout id is read from the application's current
 * checkout when define runs, not when the object is made, so that checkout must be set by then.
 * The kind argument is not kept.
 */
package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/** Sets the e-mail of the application's current checkout (checkoutEmailUpdateV2). */
public final class StringUpdateDefinition implements Storefront.MutationQueryDefinition {
    public final String email;

    /** Kind 2 is the only one. */
    public StringUpdateDefinition(String email, int kind) {
        this.email = email;
    }

    @Override
    public void define(Storefront.MutationQuery mutation) {
        mutation.startField("checkoutEmailUpdateV2")._queryBuilder.append("(checkoutId:");
        // Throws if no current checkout is set when the mutation is built.
        Query.appendQuotedString(mutation._queryBuilder, BelritoApplication.instance.checkout.getId().id);
        mutation._queryBuilder.append(",email:");
        Query.appendQuotedString(mutation._queryBuilder, email);
        mutation._queryBuilder.append("){checkout{");
        // Checkout fields go into the same builder, between the checkout{ opened above and the }
        // appended next.
        new CheckoutDetailsQuery().define(new Storefront.CheckoutQuery(mutation._queryBuilder));
        mutation._queryBuilder.append("},checkoutUserErrors{code,field,message}}");
    }
}
