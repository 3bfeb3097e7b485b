/*
 * Serves as a Kotlin Function1 whose mode picks one of three jobs: mode 0 turns a Storefront blog
 * query result into a BlogArticle and saves it, mode 1 is a retry predicate over a checkout's
 * shipping-rate readiness, and mode 2 configures a GraphClient builder with an OkHttp client and
 * HTTP cache. The callback constructor takes its mode from the caller, while the application
 * constructor fixes mode 2. In mode 0, failures reach the OperationCallback directly as false, and
 * a parsed article goes to SessionManager.saveArticles with a DispatchCallback. Each branch casts
 * owner and the argument to the types its mode expects.
 */
package app.shopify.callbacks;

import android.app.Application;
import android.text.TextUtils;

import com.belrito.BelritoApplication;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.cache.SecondaryCacheSettings;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphClient;
import okhttp3.OkHttpClient;
import app.model.BlogArticle;
import model.ImageObject;
import model.NoteObject;
import app.share.SessionManager;
import app.callbacks2.DispatchCallback;

public final class ArticleLoadLambda implements Function1 {
    /**
     * Selects the invoke branch: 0 handles the article result, 1 checks checkout readiness, and
     * any other value sets up the GraphClient.
     */
    public final int mode;
    /**
     * Holds the OperationCallback in modes 0 and 1 and the application object in mode 2; each
     * branch of invoke casts it to the type that branch expects.
     */
    public final Object owner;

    public ArticleLoadLambda(OperationCallback operationCallback, int mode) {
        this.mode = mode;
        this.owner = operationCallback;
    }

    public ArticleLoadLambda(BelritoApplication belritoApplication) {
        this.mode = 2;
        this.owner = belritoApplication;
    }

    /**
     * Takes a GraphCallResult in modes 0 and 1 and a GraphClient.Builder otherwise. It returns
     * Unit, except in mode 1, where the returned Boolean is the retry decision.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                OperationCallback operationCallback = (OperationCallback) this.owner;
                GraphCallResult articleResult = (GraphCallResult) obj;
                // A failed call, and a success with no data or no blog, both report false with no
                // extra results.
                if (!(articleResult instanceof GraphCallResult.Success)) {
                    operationCallback.onResult(false);
                } else if (((GraphCallResult.Success) articleResult).response.data == null || ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) articleResult).response.data).getBlog() == null) {
                    operationCallback.onResult(false);
                } else {
                    // The article comes from the blog's articleByHandle field; when that is null,
                    // false is reported below.
                    com.shopify.buy3.Storefront.Article articleNode = (com.shopify.buy3.Storefront.Article) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) articleResult).response.data).getBlog().get("articleByHandle");
                    BlogArticle blogArticle;
                    if (articleNode == null) {
                        blogArticle = null;
                    } else {
                        // Only non-empty blog title, title, HTML content and excerpt are copied,
                        // so empty strings leave the BlogArticle defaults untouched.
                        BlogArticle article = new BlogArticle();
                        article.id = articleNode.getId().id;
                        if (articleNode.getBlog() != null && !TextUtils.isEmpty(articleNode.getBlog().getTitle())) {
                            article.blogTitle = articleNode.getBlog().getTitle();
                        }
                        if (!TextUtils.isEmpty(articleNode.getTitle())) {
                            article.title = articleNode.getTitle();
                        }
                        if (!TextUtils.isEmpty(articleNode.getContentHtml())) {
                            article.contentHtml = articleNode.getContentHtml();
                        }
                        if (!TextUtils.isEmpty(articleNode.getExcerpt())) {
                            article.excerpt = articleNode.getExcerpt();
                        }
                        // The article image becomes a NoteObject that holds the image id and alt
                        // text, not an ImageObject.
                        if (articleNode.getImage() != null) {
                            NoteObject noteObject = new NoteObject();
                            noteObject.id = articleNode.getImage().getId().id;
                            noteObject.title = articleNode.getImage().getAltText();
                            article.note = noteObject;
                        }
                        // Each tag string is stored as the url of one ImageObject; for example,
                        // tags ["a","b"] give two images with urls a and b. Null tags leave images
                        // unset.
                        if (articleNode.getTags() != null) {
                            io.realm.RealmList<ImageObject> images = new io.realm.RealmList<>();
                            for (String url : articleNode.getTags()) {
                                ImageObject imageObject = new ImageObject();
                                imageObject.url = url;
                                images.add(imageObject);
                            }
                            article.images = images;
                            blogArticle = article;
                        } else {
                            blogArticle = article;
                        }
                    }
                    if (blogArticle == null) {
                        operationCallback.onResult(false);
                    } else {
                        // The single article is wrapped in a RealmList because saveArticles takes
                        // a list; the callback and the article are handed to DispatchCallback for
                        // the step after saving.
                        io.realm.RealmList articles = new io.realm.RealmList<>();
                        articles.add(blogArticle);
                        io.realm.Realm.getDefaultInstance();
                        SessionManager.saveArticles(articles, new DispatchCallback(operationCallback, blogArticle));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                OperationCallback retryCallback = (OperationCallback) this.owner;
                GraphCallResult checkoutResult = (GraphCallResult) obj;
                // Keeps retrying while the checkout is not ready yet
                try {
                    // The cast to Success sits inside the try, so a failed call, a missing node or
                    // a missing ready flag all end in the catch.
                    com.shopify.buy3.Storefront.Checkout checkoutNode = (com.shopify.buy3.Storefront.Checkout) ((com.shopify.buy3.Storefront.QueryRoot) ((GraphCallResult.Success) checkoutResult).response.data).getNode();
                    // For example, ready=false returns true so another attempt follows, and
                    // ready=true returns false so retrying stops.
                    return Boolean.valueOf(!((Boolean) checkoutNode.getAvailableShippingRates().get("ready")).booleanValue());
                } catch (Exception e) {
                    // On any exception the callback hears false and false is returned, the same
                    // value a ready checkout gives.
                    retryCallback.onResult(false);
                    return false;
                }
            default:
                // Builds an OkHttp client with one-minute connect, read and write timeouts and
                // sets it on the GraphClient builder.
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
                // The HTTP cache lives in the app cache directory with SecondaryCacheSettings, the
                // only difference from CacheSetupLambda's client setup.
                configBuilder.withHttpCache(application.getCacheDir(), SecondaryCacheSettings.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
