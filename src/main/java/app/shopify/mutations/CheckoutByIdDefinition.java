package app.shopify.mutations;

import com.shopify.buy3.b_2;

import app.shopify.callbacks.CheckoutDetailsQuery;

/**
 * Records the currency a checkout is shown in as its "currency" attribute
 * (checkoutAttributesUpdateV2) and reads the checkout back.
 */
public final class CheckoutByIdDefinition implements b_2.w7_2 {
    public final x9.e_2 checkoutId;
    public final b_2.k3_2 currency;

    public CheckoutByIdDefinition(x9.e_2 checkoutId, b_2.k3_2 currency) {
        this.checkoutId = checkoutId;
        this.currency = currency;
    }

    @Override
    public void i(b_2.v7_2 mutation) {
        mutation.b("checkoutAttributesUpdateV2").a.append("(checkoutId:");
        x9.g_2.a(mutation.a, checkoutId.a);
        mutation.a.append(",input:{customAttributes:[{key:\"currency\",value:");
        x9.g_2.a(mutation.a, currency.toString());
        mutation.a.append("}]}){checkout{");
        new CheckoutDetailsQuery().c(new b_2.o2_2(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message}}");
    }
}
