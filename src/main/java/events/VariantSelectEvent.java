/*
 * An event carrying one ProductVariant2 in a mutable field.
 */
package events;

import app.model.ProductVariant2;

public class VariantSelectEvent {
    public ProductVariant2 variant;
}
