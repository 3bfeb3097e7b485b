/*
 * Writes the app's checkout field list through the given writer, then appends close, separator and
 * field to sb and returns it. CallbackGroup.define nests CheckoutSelectionStart inside this call,
 * so both write into one builder and produce checkout{…},checkoutUserErrors.
 */
package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

import app.shopify.callbacks.CheckoutDetailsQuery;

/**
 * Fills the checkout selection that CheckoutSelectionStart opened with the app's checkout fields,
 * closes it and starts the next field: close, separator, then the field name.
 */
public final class CheckoutSelectionEnd {
    public static StringBuilder append(StringBuilder sb, Storefront.CheckoutQuery checkout, char close, char separator, String field) {
        new CheckoutDetailsQuery().define(checkout);
        return sb.append(close).append(separator).append(field);
    }
}
