/*
 * Takes the checkout id as an argument instead of reading the application's current checkout, as
 * the other checkout mutations do. The currency is written through its toString, so for example
 * USD becomes value:"USD". The reply selects the full checkout and its user errors.
 */
package app.shopify.mutations;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import app.shopify.callbacks.CheckoutDetailsQuery;

/**
 * Records the currency a checkout is shown in as its "currency" attribute
 * (checkoutAttributesUpdateV2) and reads the checkout back.
 */
public final class CheckoutByIdDefinition implements Storefront.MutationQueryDefinition {
    public final ID checkoutId;
    /**
     * Must be non-null, since define calls toString on it.
     */
    public final Storefront.CurrencyCode currency;

    public CheckoutByIdDefinition(ID checkoutId, Storefront.CurrencyCode currency) {
        this.checkoutId = checkoutId;
        this.currency = currency;
    }

    @Override
    public void define(Storefront.MutationQuery mutation) {
        mutation.startField("checkoutAttributesUpdateV2")._queryBuilder.append("(checkoutId:");
        Query.appendQuotedString(mutation._queryBuilder, checkoutId.id);
        // The attribute key is fixed text written directly, so only the value needs quoting; the
        // list holds this one attribute.
        mutation._queryBuilder.append(",input:{customAttributes:[{key:\"currency\",value:");
        Query.appendQuotedString(mutation._queryBuilder, currency.toString());
        mutation._queryBuilder.append("}]}){checkout{");
        new CheckoutDetailsQuery().define(new Storefront.CheckoutQuery(mutation._queryBuilder));
        mutation._queryBuilder.append("},checkoutUserErrors{code,field,message}}");
    }
}
