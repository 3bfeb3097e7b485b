/*
 * Applies translated text to cart items when a translation request returns. Parsing and applying
 * are left to TranslationHelper, and the list is always forwarded with true, translated or not.
 */
package app.share;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.callbacks.ResultCallback;
import parsing.JsonItem;

public class CartItemsCallback implements ResultCallback {
    public final ArrayList items;
    public final List targetList;
    public final ResultCallback callback;

    public CartItemsCallback(ArrayList items, List targetList, ResultCallback callback) {
        this.items = items;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            // results[0] must be a JSONObject; the parsed items are applied in place to
            // targetList.
            ArrayList<JsonItem> itemArrayList = TranslationHelper.parseItems((JSONObject) results[0], this.items);
            TranslationHelper.applyCartItems(targetList, itemArrayList);
            this.callback.onResult(true, targetList);
            return;
        }
        // Failure forwards the unmodified list, still reported as true.
        this.callback.onResult(true, this.targetList);
    }
}
