package o1;

import com.shopify.buy3.b_2;

/** The fields of a discount that a code gave (inside "... on DiscountCodeApplication"). */
public final class o_2 implements b_2.FieldsDefinition {
    public static final o_2 l = new o_2();

    @Override
    public void a(b_2.Fields discount) {
        discount.b("code");
        discount.b("applicable");
        discount.b("targetType");
    }
}
