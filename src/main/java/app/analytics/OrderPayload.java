package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks2.CheckoutLineItems;

import com.shopify.buy3.b_2;

import com.belrito.base.util.AppUtils;

public class OrderPayload extends BasePayload {
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("order_items_ids")
    private List<String> orderItemsIds;

    @SerializedName("order_items_titles")
    private List<String> orderItemsTitles;

    @SerializedName("$value")
    private Double orderValue;

    @SerializedName("currency")
    private String currency;

    /**
     * A null order leaves every field unset, so only base fields are sent.
     */
    public OrderPayload(b_2.a8_2 order) {
        if (order != null) {
            if (order.getId() != null) {
                this.orderId = AppUtils.extractId(order.getId().a);
            }

            List<String> orderItemsIdsLocal = new ArrayList<>();
            // Value and currency are set together, only when the amount text is non-empty.
            if (order.r() != null &&
                    !TextUtils.isEmpty(order.r().n())) {
                orderValue = AppUtils.toDouble(order.r().n());
                currency = order.r().o().toString();
            }

            // Without line items both lists stay null and are omitted.
            if (order.p() != null) {
                Iterator idIterator = CheckoutLineItems.edges(order);
                while (idIterator.hasNext()) {
                    b_2.i8_2 lineItem = (b_2.i8_2) idIterator.next();
                    // Lines without an id are skipped, and lines with empty titles are skipped
                    // below, so ids and titles need not match by position.
                    if (lineItem.n().q() != null &&
                            lineItem.n().q().getId() != null) {
                        orderItemsIdsLocal.add(String.valueOf(AppUtils.extractId(lineItem.n().q().getId().a)));
                    }
                }
                this.orderItemsIds = orderItemsIdsLocal;

                List<String> orderItemsTitlesLocal = new ArrayList<>();
                // A fresh iterator, because the first pass exhausted its own.
                Iterator titleIterator = CheckoutLineItems.edges(order);
                while (titleIterator.hasNext()) {
                    b_2.i8_2 lineItem = (b_2.i8_2) titleIterator.next();
                    String title = lineItem.n().p();
                    if (!TextUtils.isEmpty(title)) {
                        orderItemsTitlesLocal.add(title);
                    }
                }
                this.orderItemsTitles = orderItemsTitlesLocal;
            }
        }
    }
}
