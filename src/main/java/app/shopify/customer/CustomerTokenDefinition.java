package app.shopify.customer;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2;

import app.shopify.callbacks.CheckoutDetailsQuery;

/**
 * Associates the customer the access token belongs to with the application's current checkout
 * (checkoutCustomerAssociateV2), reading back the checkout and the customer.
 */
public final class CustomerTokenDefinition implements b_2.w7_2 {
    public final String customerAccessToken;

    /** Kind 2 is the association; it is the only one. */
    public CustomerTokenDefinition(String customerAccessToken, int kind) {
        this.customerAccessToken = customerAccessToken;
    }

    @Override
    public void i(b_2.v7_2 mutation) {
        mutation.b("checkoutCustomerAssociateV2").a.append("(checkoutId:");
        x9.g_2.a(mutation.a, BelritoApplication.instance.checkout.getId().a);
        mutation.a.append(",customerAccessToken:");
        x9.g_2.a(mutation.a, customerAccessToken);
        mutation.a.append("){checkout{");
        new CheckoutDetailsQuery().c(new b_2.o2_2(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message},customer{id,email,firstName,lastName,phone}}");
    }
}
