/*
 * Applies translated text to collections when a translation request returns. TranslationHelper
 * parses the response and applies it to the list in place. The list is then forwarded with true,
 * whether or not the request succeeded.
 */
package app.share;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.callbacks.ResultCallback;
import parsing.JsonItem;

public class CollectionsCallback implements ResultCallback {
    public final ArrayList items;
    public final List targetList;
    public final ResultCallback callback;

    public CollectionsCallback(ArrayList items, List targetList, ResultCallback callback) {
        this.items = items;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            // results[0] must be a JSONObject; the parsed items change targetList itself.
            ArrayList<JsonItem> itemArrayList = TranslationHelper.parseItems((JSONObject) results[0], this.items);
            TranslationHelper.applyCollections(targetList, itemArrayList);
            this.callback.onResult(true, targetList);
            return;
        }
        // Failure forwards the collections untouched, still reported as true.
        this.callback.onResult(true, this.targetList);
    }
}
