/*
 * Turns a Storefront order into an analytics payload: its reduced id, its total value and currency
 * under "$value" and "currency", and the variant ids and titles of its line items. A null order
 * leaves only the base fields.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks2.CheckoutLineItems;

import com.shopify.buy3.Storefront;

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

    public OrderPayload(Storefront.Order order) {
        if (order != null) {
            if (order.getId() != null) {
                this.orderId = AppUtils.extractId(order.getId().id);
            }

            List<String> orderItemsIdsLocal = new ArrayList<>();
            // Value and currency are set together, and only when the total has a non-empty amount.
            if (order.getTotalPrice() != null &&
                    !TextUtils.isEmpty(order.getTotalPrice().getAmount())) {
                orderValue = AppUtils.toDouble(order.getTotalPrice().getAmount());
                currency = order.getTotalPrice().getCurrencyCode().toString();
            }

            // With no line items, both lists stay null rather than empty.
            if (order.getLineItems() != null) {
                Iterator idIterator = CheckoutLineItems.edges(order);
                // Line items lacking a variant or a variant id are skipped. Ids are not
                // deduplicated, so a variant on two lines appears twice.
                while (idIterator.hasNext()) {
                    Storefront.OrderLineItemEdge lineItem = (Storefront.OrderLineItemEdge) idIterator.next();
                    if (lineItem.getNode().getVariant() != null &&
                            lineItem.getNode().getVariant().getId() != null) {
                        orderItemsIdsLocal.add(String.valueOf(AppUtils.extractId(lineItem.getNode().getVariant().getId().id)));
                    }
                }
                this.orderItemsIds = orderItemsIdsLocal;

                List<String> orderItemsTitlesLocal = new ArrayList<>();
                // A separate pass over the same edges collects non-empty titles. For three lines
                // where one has no variant, the id list has two entries and the title list up to
                // three.
                Iterator titleIterator = CheckoutLineItems.edges(order);
                while (titleIterator.hasNext()) {
                    Storefront.OrderLineItemEdge lineItem = (Storefront.OrderLineItemEdge) titleIterator.next();
                    String title = lineItem.getNode().getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        orderItemsTitlesLocal.add(title);
                    }
                }
                this.orderItemsTitles = orderItemsTitlesLocal;
            }
        }
    }
}
