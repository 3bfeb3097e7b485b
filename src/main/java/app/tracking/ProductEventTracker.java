/*
 * Eager singleton that packs one product event into a new map per call and sends it on the
 * commerce-tracking client's event channel, under the action as the event name.
 */
package app.tracking;

import java.util.HashMap;

import channels.EventChannel;
import commerce.CommerceTracking;

/**
 * Reports a product event (the event name is the action, e.g. "reOrder") on the commerce-tracking
 * event channel, with the same product fields as the product detail event.
 */
public final class ProductEventTracker {
    private static final ProductEventTracker instance = new ProductEventTracker();

    private ProductEventTracker() {}

    public static ProductEventTracker getInstance() {
        return instance;
    }

    public void trackProductEvent(String productId, String variant, Integer quantity, long price, Double discountedPrice,
                                  String currency, String action, String basketId, String path) {
        // Null arguments go in as null values, since HashMap allows them; entity is always
        // "products".
        HashMap<String, Object> data = new HashMap<>();
        data.put("entity", "products");
        data.put("id", productId);
        data.put("variant", variant);
        data.put("quantity", quantity);
        // price is a long while discountedPrice is a Double, so the two reach the channel as
        // different numeric types.
        data.put("price", price);
        data.put("discountedPrice", discountedPrice);
        data.put("currency", currency);
        data.put("basketId", basketId);
        data.put("path", path);
        ((EventChannel) CommerceTracking.getClient().eventChannel).send(action, data);
    }
}
