package androidx.constraintlayout.core.state;

import com.shopify.buy3.b_2;

/** Selects four mailing-address fields in order (R8-outlined query text). */
public final class m_2 {
    public static void a(b_2.i6_2 address, String a, String b, String c, String d) {
        address.b(a);
        address.b(b);
        address.b(c);
        address.b(d);
    }
}
