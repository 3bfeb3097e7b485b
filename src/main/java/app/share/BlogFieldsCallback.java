/*
 * Applies translated text to blog articles when a translation request returns. A successful result
 * is parsed against the requested items, and each blog entry overwrites the title or content of
 * the article it points to. The shared list is then passed on to the wrapped callback. The
 * callback reports true in both paths, so a failure hands back the articles unchanged.
 */
package app.share;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.callbacks.ResultCallback;
import app.model.BlogArticle;
import parsing.JsonItem;

public class BlogFieldsCallback implements ResultCallback {
    public final ArrayList items;
    public final List targetList;
    public final ResultCallback callback;

    public BlogFieldsCallback(ArrayList items, List targetList, ResultCallback callback) {
        this.items = items;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            // results[0] must be a JSONObject; the items list is the one the request was built
            // from.
            ArrayList itemArrayList = TranslationHelper.parseItems((JSONObject) results[0], this.items);
            for (int i = 0; i < itemArrayList.size(); i++) {
                // Only type "blog" is used. Its index selects the BlogArticle in targetList, so an
                // index beyond the list size throws. For example, key "keyDesc" with index 2
                // replaces the third article's content.
                if (((JsonItem) itemArrayList.get(i)).type.equals("blog")) {
                    if (((JsonItem) itemArrayList.get(i)).key.equals("keyName")) {
                        ((BlogArticle) targetList.get(((JsonItem) itemArrayList.get(i)).index)).setTitle(((JsonItem) itemArrayList.get(i)).value);
                    } else if (((JsonItem) itemArrayList.get(i)).key.equals("keyDesc")) {
                        ((BlogArticle) targetList.get(((JsonItem) itemArrayList.get(i)).index)).setContent(((JsonItem) itemArrayList.get(i)).value);
                    }
                }
            }
            this.callback.onResult(true, targetList);
            return;
        }
        // On failure the untranslated list still goes on with true, so the caller can show the
        // originals.
        this.callback.onResult(true, this.targetList);
    }
}
