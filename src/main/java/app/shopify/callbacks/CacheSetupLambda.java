/*
 * Serves as a mode-switched Function1 for Storefront work: mode 0 configures a RetryHandler
 * builder that polls with ArticleLoadLambda in mode 1, mode 1 maps a page query result into a Page
 * and delivers it, translated first when translation is on, and mode 2 sets up a GraphClient
 * builder with an OkHttp client and the primary HTTP cache. The application constructor fixes mode
 * 2. Page results reach the caller through a CallbackAdapter, whether from translation or from the
 * main-thread post.
 */
package app.shopify.callbacks;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.cache.PrimaryCacheSettings;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.RetryHandler;
import okhttp3.OkHttpClient;
import app.listeners2.DispatchTask;
import model.Page;
import app.model.AppSettings;
import app.share.ModelMapper;
import app.share.PageCallbackHandler;
import app.share.TranslationRequests;

public final class CacheSetupLambda implements Function1 {
    /**
     * Chooses the invoke branch: 0 sets up retries, 1 handles the page result, and other values
     * set up the client.
     */
    public final int mode;
    /**
     * Holds the OperationCallback in modes 0 and 1 and the application object otherwise.
     */
    public final Object owner;

    public CacheSetupLambda(BelritoApplication belritoApplication) {
        this.mode = 2;
        this.owner = belritoApplication;
    }

    /**
     * Meant for mode 0 or 1. Any other value with this owner reaches the default branch and fails
     * casting the callback to BelritoApplication.
     */
    public CacheSetupLambda(OperationCallback operationCallback, int mode) {
        this.mode = mode;
        this.owner = operationCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                OperationCallback operationCallback = (OperationCallback) this.owner;
                RetryHandler.Builder retryBuilder = (RetryHandler.Builder) obj;
                // The predicate reuses this callback, so a failure while reading the checkout
                // during polling reports false to the same caller.
                ArticleLoadLambda articleLoadLambda = new ArticleLoadLambda(operationCallback, 1);
                Objects.requireNonNull(retryBuilder);
                retryBuilder.shouldRetry = articleLoadLambda;
                // The backoff multiplier of 1.2 and the cap of 12 attempts are handed to
                // RetryHandler, which applies them.
                retryBuilder.backoffMultiplier = 1.2f;
                retryBuilder.maxCount = 12;
                retryBuilder.build();
                return Unit.INSTANCE;
            case 1:
                OperationCallback pageCallback = (OperationCallback) this.owner;
                GraphCallResult pageResult = (GraphCallResult) obj;
                // A failed call, missing data or a null page field each report false directly,
                // without the adapter.
                if (!(pageResult instanceof GraphCallResult.Success)) {
                    pageCallback.onResult(false);
                } else if (((GraphCallResult.Success) pageResult).response.data == null || ((com.shopify.buy3.Storefront.Page) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) pageResult).response.data).get("page")) == null) {
                    pageCallback.onResult(false);
                } else {
                    Page page = ModelMapper.mapPage((com.shopify.buy3.Storefront.Page) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) pageResult).response.data).get("page"), false);
                    // Both delivery paths below and the catch report through this adapter rather
                    // than the raw callback.
                    CallbackAdapter callbackAdapter = new CallbackAdapter(pageCallback);
                    try {
                        // Translate the page first when translation is on, otherwise hand it over on the main thread
                        if (AppSettings.isTranslationEnabled()) {
                            TranslationRequests.translatePage(page, new PageCallbackHandler(callbackAdapter, page));
                        } else {
                            new Handler(Looper.getMainLooper()).post(new DispatchTask(page, callbackAdapter));
                        }
                    } catch (Exception e) {
                        // An exception while starting translation or while posting to the main
                        // thread reports false through the adapter.
                        callbackAdapter.onResult(false);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Uses the same client setup as ArticleLoadLambda's default branch, with
                // one-minute connect, read and write timeouts, but here the cache uses
                // PrimaryCacheSettings.
                Application application = (BelritoApplication) this.owner;
                GraphClient.Builder configBuilder = (GraphClient.Builder) obj;
                BelritoApplication belritoApplication = BelritoApplication.instance;
                Objects.requireNonNull(application);
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.MINUTES;
                clientBuilder.connectTimeout(1L, timeUnit);
                clientBuilder.readTimeout(1L, timeUnit);
                clientBuilder.writeTimeout(1L, timeUnit);
                OkHttpClient httpClient = new OkHttpClient(clientBuilder);
                Objects.requireNonNull(configBuilder);
                configBuilder.okHttpClient = httpClient;
                configBuilder.withHttpCache(application.getCacheDir(), PrimaryCacheSettings.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
