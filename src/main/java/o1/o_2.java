package o1;

import com.shopify.buy3.Storefront;

/** The fields of a discount that a code gave (inside "... on DiscountCodeApplication"). */
public final class o_2 implements Storefront.DiscountCodeApplicationQueryDefinition {
    public static final o_2 l = new o_2();

    @Override
    public void define(Storefront.DiscountCodeApplicationQuery discount) {
        discount.startField("code");
        discount.startField("applicable");
        discount.startField("targetType");
    }
}
