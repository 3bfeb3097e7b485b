/*
 * Writes translated order text back into Storefront order objects when a translation request
 * returns. The reply JSON is parsed against the JsonItem list that was sent, and entries of type
 * "order" set either a line item's title or its variant's title. Either way the wrapped callback
 * then receives success and the same order list, translated or not.
 */
package app.share;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.callbacks.ResultCallback;
import com.shopify.graphql.support.AbstractResponse;
import parsing.JsonItem;

public class OrderTranslationCallback implements ResultCallback
{
    public final ArrayList<JsonItem> list;
    public final List items;
    public final ResultCallback callback;

    public OrderTranslationCallback(final ArrayList list, final List items, final ResultCallback callback) {
        this.list = list;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onResult(final boolean success, @Nullable final Object... result) {
        if (success) {
            // Each parsed entry carries index, the order's place in items, and position, the line
            // item's place within that order.
            for (final JsonItem jsonItem : TranslationHelper.parseItems((JSONObject)result[0], this.list)) {
                if (jsonItem.type.equals("order")) {
                    if (jsonItem.key.equals("keyName")) {
                        final String value = jsonItem.value;
                        // Example: index 2 and position 1 pick the third order's second line item.
                        final AbstractResponse lineItem = ((com.shopify.buy3.Storefront.OrderLineItemEdge)((com.shopify.buy3.Storefront.OrderEdge)this.items.get(jsonItem.index)).getNode().getLineItems().getEdges()
                                .get(jsonItem.position)).getNode();
                        // The value replaces the title stored in the response data under that
                        // field's name.
                        lineItem.responseData.put(lineItem.getFieldName("title"), value);
                    }
                    else {
                        // Keys other than keyName and keyVariantType are skipped.
                        if (!jsonItem.key.equals("keyVariantType")) {
                            continue;
                        }
                        final String value = jsonItem.value;
                        final AbstractResponse variant = ((com.shopify.buy3.Storefront.OrderLineItemEdge)((com.shopify.buy3.Storefront.OrderEdge)this.items.get(jsonItem.index)).getNode().getLineItems().getEdges()
                                .get(jsonItem.position)).getNode().getVariant();
                        variant.responseData.put(variant.getFieldName("title"), value);
                    }
                }
            }
            this.callback.onResult(true, this.items);
        }
        else {
            this.callback.onResult(true, this.items);
        }
    }
}
