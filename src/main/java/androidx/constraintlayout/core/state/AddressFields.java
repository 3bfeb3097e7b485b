/*
 * Calls startField once for each of the four names, in argument order, so the address selection
 * lists them in that same order.
 */
package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

/** Selects four mailing-address fields in order (R8-outlined query text). */
public final class AddressFields {
    public static void select(Storefront.MailingAddressQuery address, String field, String field2, String field3, String field4) {
        address.startField(field);
        address.startField(field2);
        address.startField(field3);
        address.startField(field4);
    }
}
