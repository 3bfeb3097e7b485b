package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.share.BooleanCallback;
import com.shopify.buy3.GraphCallResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Both queries report failures and answer false on the calling thread, while successful events go
 * to a runnable on the main thread.
 */
public final class CollectionsCallback implements Function1 {
    public final com.shopify.buy3.Storefront.QueryRootQuery nodeWriter;
    public final ArrayList items;
    // 0: collections by handle, otherwise collections by id.
    public final int type;
    public final BooleanCallback booleanCallback;

    public CollectionsCallback(com.shopify.buy3.Storefront.QueryRootQuery nodeWriter, BooleanCallback booleanCallback, ArrayList arrayList, int i) {
        this.type = i;
        this.nodeWriter = nodeWriter;
        this.booleanCallback = booleanCallback;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        if (i == 0) {
            com.shopify.buy3.Storefront.QueryRootQuery nodeWriter = this.nodeWriter;
            BooleanCallback booleanCallback = this.booleanCallback;
            ArrayList arrayList = this.items;
            GraphCallResult checkoutEvent = (GraphCallResult) obj;
            if (!(checkoutEvent instanceof GraphCallResult.Success)) {
                CheckoutErrorReporter.reportQueryError(nodeWriter, checkoutEvent, "Shopify", "getCollectionsByHandle", null);
                booleanCallback.onComplete(false);
            } else {
                // The try guards only the hasErrors read and the post. The posted runnable runs
                // later, outside it, so its exceptions are not caught here.
                try {
                    if (((GraphCallResult.Success) checkoutEvent).response.hasErrors) {
                        CheckoutErrorReporter.reportQueryError(nodeWriter, checkoutEvent, "Shopify", "getCollectionsByHandle", null);
                        booleanCallback.onComplete(false);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.b_2(checkoutEvent, booleanCallback, arrayList));
                    }
                } catch (Exception e) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter, checkoutEvent, "Shopify", "getCollectionsByHandle", null);
                    booleanCallback.onComplete(false);
                }
            }
            return unit;
        }
        // Any type other than 0 takes this path.
        com.shopify.buy3.Storefront.QueryRootQuery nodeWriter2 = this.nodeWriter;
        BooleanCallback booleanCallback2 = this.booleanCallback;
        ArrayList arrayList2 = this.items;
        GraphCallResult checkoutEvent2 = (GraphCallResult) obj;
        if (!(checkoutEvent2 instanceof GraphCallResult.Success)) {
            CheckoutErrorReporter.reportQueryError(nodeWriter2, checkoutEvent2, "Shopify", "getCollectionsByIds", null);
            booleanCallback2.onComplete(false);
        } else {
            try {
                if (((GraphCallResult.Success) checkoutEvent2).response.hasErrors) {
                    CheckoutErrorReporter.reportQueryError(nodeWriter2, checkoutEvent2, "Shopify", "getCollectionsByIds", null);
                    booleanCallback2.onComplete(false);
                } else {
                    // items is handed to BatchAddRunnable with the event; this callback never
                    // reads it itself.
                    new Handler(Looper.getMainLooper()).post(new BatchAddRunnable(checkoutEvent2, arrayList2, booleanCallback2));
                }
            } catch (Exception e2) {
                CheckoutErrorReporter.reportQueryError(nodeWriter2, checkoutEvent2, "Shopify", "getCollectionsByIds", null);
                booleanCallback2.onComplete(false);
            }
        }
        return unit;
    }
}
