package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

/** Selects four mailing-address fields in order (R8-outlined query text). */
public final class n_2 {
    public static void a(Storefront.MailingAddressQuery address, String a, String b, String c, String d) {
        address.startField(a);
        address.startField(b);
        address.startField(c);
        address.startField(d);
    }
}
