/*
 * Writes field and open into sb, then wraps the same builder in a checkout writer.
 * CheckoutSelectionEnd's field list therefore lands directly after the opening mark.
 */
package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

/** Opens a checkout selection: appends field and open, and returns the checkout writer on the same text. */
public final class CheckoutSelectionStart {
    public static Storefront.CheckoutQuery append(StringBuilder sb, String field, char open) {
        sb.append(field).append(open);
        return new Storefront.CheckoutQuery(sb);
    }
}
