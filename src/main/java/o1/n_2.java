package o1;

import com.shopify.buy3.b_2;

/** A discount's value: an amount off, or a percentage off. */
public final class n_2 implements b_2.FieldsDefinition {
    public static final n_2 o = new n_2();

    @Override
    public void a(b_2.Fields value) {
        value.c("MoneyV2");
        value.a.append("amount,currencyCode}");
        value.c("PricingPercentageValue");
        value.a.append("percentage}");
    }
}
