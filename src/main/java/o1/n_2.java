package o1;

import com.shopify.buy3.Storefront;

/** A discount's value: an amount off, or a percentage off. */
public final class n_2 implements Storefront.PricingValueQueryDefinition {
    public static final n_2 o = new n_2();

    @Override
    public void define(Storefront.PricingValueQuery value) {
        value.startInlineFragment("MoneyV2");
        value._queryBuilder.append("amount,currencyCode}");
        value.startInlineFragment("PricingPercentageValue");
        value._queryBuilder.append("percentage}");
    }
}
