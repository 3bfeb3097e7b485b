package h3;

import com.shopify.buy3.b_2;

/** The shipping rate chosen for a checkout. */
public final class u_2 implements b_2.FieldsDefinition {
    public static final u_2 l = new u_2();

    @Override
    public void a(b_2.Fields shippingLine) {
        shippingLine.b("handle");
        shippingLine.b("title");
        shippingLine.b("price").a.append("{amount,currencyCode}");
    }
}
