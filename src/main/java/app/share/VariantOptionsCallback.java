/*
 * Applies translated text to a product item's variants when a translation request returns.
 * TranslationHelper parses the response and applies it in place. The same item is then forwarded
 * with true in both paths.
 */
package app.share;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.callbacks.ResultCallback;
import model.ProductItem;
import parsing.JsonItem;

public class VariantOptionsCallback implements ResultCallback {
    public final ArrayList items;
    public final ProductItem target;
    public final ResultCallback callback;

    public VariantOptionsCallback(ArrayList items, ProductItem target, ResultCallback callback) {
        this.items = items;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            // results[0] must be a JSONObject; the parsed items change target directly.
            ArrayList<JsonItem> itemArrayList = TranslationHelper.parseItems((JSONObject) results[0], this.items);
            TranslationHelper.applyVariantItems(target, itemArrayList);
            this.callback.onResult(true, target);
            return;
        }
        // Failure passes on the untranslated item, still reported as true.
        this.callback.onResult(true, this.target);
    }
}
