/*
 * Pairs an order's reduced id with its tracking URL for analytics.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.shopify.buy3.Storefront;

import com.belrito.base.util.AppUtils;

public class OrderTrackingPayload extends BasePayload {
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("order_tracking_url")
    private String orderTrackingUrl;

    public OrderTrackingPayload(Storefront.Order order,
                                String trackingUrl) {
        // A null order leaves both fields null even when a URL is given. An empty URL leaves
        // orderTrackingUrl null.
        if (order != null) {
            if (order.getId() != null) {
                this.orderId = AppUtils.extractId(order.getId().id);
            }

            if (!TextUtils.isEmpty(trackingUrl)) {
                this.orderTrackingUrl = trackingUrl;
            }
        }
    }
}
