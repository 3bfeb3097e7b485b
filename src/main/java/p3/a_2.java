package p3;

import com.shopify.buy3.Storefront;

/** One discount applied to a checkout: what it applies to, its code (if any) and its value. */
public final class a_2 implements Storefront.DiscountApplicationQueryDefinition {
    public static final a_2 j = new a_2();

    @Override
    public void define(Storefront.DiscountApplicationQuery discount) {
        discount.startField("targetType");
        discount.startField("allocationMethod");
        discount.startField("targetSelection");
        discount.onDiscountCodeApplication(o1.o_2.l);
        discount.value(o1.n_2.o);
    }
}
