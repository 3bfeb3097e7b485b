package app.shopify.callbacks;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2;

/** Sets the e-mail of the application's current checkout (checkoutEmailUpdateV2). */
public final class StringUpdateDefinition implements b_2.w7_2 {
    public final String email;

    /** Kind 2 is the only one. */
    public StringUpdateDefinition(String email, int kind) {
        this.email = email;
    }

    @Override
    public void i(b_2.v7_2 mutation) {
        mutation.b("checkoutEmailUpdateV2").a.append("(checkoutId:");
        x9.g_2.a(mutation.a, BelritoApplication.instance.checkout.getId().a);
        mutation.a.append(",email:");
        x9.g_2.a(mutation.a, email);
        mutation.a.append("){checkout{");
        new CheckoutDetailsQuery().c(new b_2.o2_2(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message}}");
    }
}
