package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.shopify.buy3.b_2;

import com.belrito.base.util.AppUtils;

public class OrderTrackingPayload extends BasePayload {
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("order_tracking_url")
    private String orderTrackingUrl;

    public OrderTrackingPayload(b_2.a8_2 order,
                                String trackingUrl) {
        // A null order drops the tracking URL too.
        if (order != null) {
            if (order.getId() != null) {
                this.orderId = AppUtils.extractId(order.getId().a);
            }

            // An empty URL stays null and is omitted.
            if (!TextUtils.isEmpty(trackingUrl)) {
                this.orderTrackingUrl = trackingUrl;
            }
        }
    }
}
