package p3;

import com.shopify.buy3.b_2;

/** One discount applied to a checkout: what it applies to, its code (if any) and its value. */
public final class a_2 implements b_2.u4_2 {
    public static final a_2 j = new a_2();

    @Override
    public void a(b_2.t4_2 discount) {
        discount.b("targetType");
        discount.b("allocationMethod");
        discount.b("targetSelection");
        discount.e(o1.o_2.l);
        discount.d(o1.n_2.o);
    }
}
