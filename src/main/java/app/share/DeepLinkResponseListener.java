package app.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.CreateOneLinkHttpTask;

import model.Product;

/**
 * Posts the handling of the returned link string, together with the product and context, to the
 * main looper.
 */
public class DeepLinkResponseListener implements CreateOneLinkHttpTask.ResponseListener
{
    public final Product page;
    public final Context context;

    public DeepLinkResponseListener(final Product page, final Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void onResponseError(final String s) {
    }

    @Override
    public void onResponse(final String s) {
        new Handler(Looper.getMainLooper()).post((Runnable)new com.appsflyer.internal.b_2(s, this.page, this.context));
    }
}
