/*
 * Adapts one ResultCallback to four loading flows. Each flow is picked by its constructor, which
 * fixes the mode and stores three context values in untyped fields. onResult casts those fields
 * back by mode, so each field must hold the type its constructor took. Modes 0 to 2 only move the
 * result to the main thread inside a DispatchTask: mode 0 goes through the activity, and modes 1
 * and 2, which have no activity, go through a main-looper Handler. Mode 3 does its work on the
 * calling thread and answers the given callback directly.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import app.loading.LoadCallback;
import model.ProductItem;
import app.share.TranslationHelper;
import app.share.PageLoadListener;
import app.shopify.callbacks.CartSession;
import app.shopify.callbacks.ResultCallback;
import app.tasks.DispatchTask;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Result callback for several loading flows. Modes 0 to 2 pass the result to a
 * {@link DispatchTask} on the main thread; mode 3 merges fetched product details into the
 * item and always reports success with the item to the given callback.
 */
public final class InitialDataCallback implements ResultCallback {

    /**
     * Set only by the constructors: 0 for an activity with a term, 1 for a cart session with
     * tokens, 2 for a collection with Realm items, 3 for a product item.
     */
    public final int mode;
    public final Object target;
    public final Object payload;
    public final Object callback;

    public InitialDataCallback(final IntegrationSearchFilterActivity activity, final String term,
                               final PageLoadListener callback) {
        this.mode = 0;
        this.target = activity;
        this.payload = term;
        this.callback = callback;
    }

    public InitialDataCallback(final CartSession session, final List tokens,
                               final InitialDataConfigDto config) {
        this.mode = 1;
        this.target = session;
        this.payload = tokens;
        this.callback = config;
    }

    public InitialDataCallback(final com.shopify.buy3.Storefront.Collection collection,
                               final io.realm.RealmList items,
                               final LoadCallback loadCallback) {
        this.mode = 2;
        this.target = collection;
        this.payload = items;
        this.callback = loadCallback;
    }

    public InitialDataCallback(final ArrayList items,
                               final ProductItem item,
                               final ResultCallback callback) {
        this.mode = 3;
        this.target = items;
        this.payload = item;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object[] objects) {
        switch (mode) {
            case 0: {
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) target;
                activity.runOnUiThread(
                        new DispatchTask(activity, success, objects, (String) payload, (PageLoadListener) callback));
                break;
            }
            case 1: {
                // A fresh Handler on the main looper posts the task, since this flow holds no
                // activity to call runOnUiThread on.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new DispatchTask((CartSession) target, success, objects, (List) payload,
                        (InitialDataConfigDto) callback));
                break;
            }
            case 2: {
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new DispatchTask(success, (com.shopify.buy3.Storefront.Collection) target, objects,
                        (io.realm.RealmList) payload, (LoadCallback) callback));
                break;
            }
            default: {
                ArrayList productItems = (ArrayList) target;
                ProductItem item = (ProductItem) payload;
                ResultCallback resultCallback = (ResultCallback) callback;
                if (success) {
                    // On success objects[0] must be a JSONObject; parseItems reads it together
                    // with the product item list, and applyVariantItems writes the parsed values
                    // into item before it is passed on.
                    TranslationHelper.applyVariantItems(item, TranslationHelper.parseItems(((JSONObject) objects[0]), productItems));
                    resultCallback.onResult(true, new Object[]{item});
                } else {
                    // On failure the item is passed on without the fetched details.
                    resultCallback.onResult(true, new Object[]{item});
                }
                break;
            }
        }
    }
}
