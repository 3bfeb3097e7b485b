/*
 * Defines the fields asked for on each discount application, reusing the shared DiscountCodeFields
 * and PricingValueFields definitions for the code fragment and for the value.
 */
package p3;

import com.shopify.buy3.Storefront;

/** One discount applied to a checkout: what it applies to, its code (if any) and its value. */
public final class DiscountApplicationFields implements Storefront.DiscountApplicationQueryDefinition {
    public static final DiscountApplicationFields INSTANCE = new DiscountApplicationFields();

    @Override
    public void define(Storefront.DiscountApplicationQuery discount) {
        discount.startField("targetType");
        discount.startField("allocationMethod");
        discount.startField("targetSelection");
        // Code fields come only through this fragment, so discounts of other kinds return just the
        // common fields.
        discount.onDiscountCodeApplication(o1.DiscountCodeFields.INSTANCE);
        discount.value(o1.PricingValueFields.INSTANCE);
    }
}
