/*
 * Adds the fields of a discount value to a Storefront query, with one inline fragment for each
 * possible value type.
 */
package o1;

import com.shopify.buy3.Storefront;

/** A discount's value: an amount off, or a percentage off. */
public final class PricingValueFields implements Storefront.PricingValueQueryDefinition {
    public static final PricingValueFields INSTANCE = new PricingValueFields();

    @Override
    public void define(Storefront.PricingValueQuery value) {
        value.startInlineFragment("MoneyV2");
        // Field names are appended as raw text, and the trailing brace closes the fragment just
        // opened, so the next fragment does not end up nested inside it.
        value._queryBuilder.append("amount,currencyCode}");
        value.startInlineFragment("PricingPercentageValue");
        value._queryBuilder.append("percentage}");
    }
}
