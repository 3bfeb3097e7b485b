/*
 * A stateless, shared Storefront query definition that adds three scalar fields of a code discount
 * to the query being built; DiscountApplicationFields passes INSTANCE in.
 */
package o1;

import com.shopify.buy3.Storefront;

/** The fields of a discount that a code gave (inside "... on DiscountCodeApplication"). */
public final class DiscountCodeFields implements Storefront.DiscountCodeApplicationQueryDefinition {
    public static final DiscountCodeFields INSTANCE = new DiscountCodeFields();

    @Override
    public void define(Storefront.DiscountCodeApplicationQuery discount) {
        discount.startField("code");
        discount.startField("applicable");
        discount.startField("targetType");
    }
}
