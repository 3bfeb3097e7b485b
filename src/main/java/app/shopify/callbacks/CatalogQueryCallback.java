/*
 * Receives a GraphCallResult from the Storefront client as a Kotlin function and reposts it, with
 * the query and callback, to the main thread as a CatalogQueries runnable, which does all the
 * checking and answering.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.shopify.callbacks.ResultCallback;
import com.shopify.buy3.GraphCallResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each result is posted to the main thread as a CatalogQueries runnable; no checks run here.
 */
public final class CatalogQueryCallback implements Function1 {
    public final com.shopify.buy3.Storefront.QueryRootQuery nodeWriter;
    public final ResultCallback responseCallback;
    // Selects the query mode handed on to the result runnable.
    public final int type;

    public CatalogQueryCallback(com.shopify.buy3.Storefront.QueryRootQuery nodeWriter, ResultCallback responseCallback, int i) {
        this.type = i;
        this.nodeWriter = nodeWriter;
        this.responseCallback = responseCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        // type maps to the mode passed on in reverse order: 0 becomes 2, 1 stays 1, and any other
        // value becomes 0.
        if (i == 0) {
            // A new Handler on the main looper is made for each result, so the callback always
            // runs on the UI thread whatever thread invoke is called on; invoke itself returns at
            // once.
            new Handler(Looper.getMainLooper()).post(new CatalogQueries((GraphCallResult) obj, nodeWriter, responseCallback, 2));
            // Unit is returned because the Kotlin function type needs a value; the result itself
            // travels only through the posted runnable.
            return Unit.INSTANCE;
        } else if (i == 1) {
            new Handler(Looper.getMainLooper()).post(new CatalogQueries((GraphCallResult) obj, nodeWriter, responseCallback, 1));
            return Unit.INSTANCE;
        } else {
            new Handler(Looper.getMainLooper()).post(new CatalogQueries((GraphCallResult) obj, nodeWriter, responseCallback, 0));
            return Unit.INSTANCE;
        }
    }
}
