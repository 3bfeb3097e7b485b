/*
 * Receives the outcome of a link-creation task for one product and, when a link arrives, posts an
 * AnswerRunnable carrying that link, the product and the context onto the main thread; errors lead
 * to no action.
 */
package app.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.CreateOneLinkHttpTask;

import model.Product;

public class DeepLinkResponseListener implements CreateOneLinkHttpTask.ResponseListener
{
    public final Product product;
    public final Context context;

    public DeepLinkResponseListener(final Product product, final Context context) {
        this.product = product;
        this.context = context;
    }

    @Override
    public void onResponseError(final String error) {
    }

    @Override
    public void onResponse(final String link) {
        new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.AnswerRunnable(link, this.product, this.context));
    }
}
