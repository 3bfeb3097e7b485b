package app.shopify.callbacks;

import android.app.Application;
import android.text.TextUtils;

import com.belrito.BelritoApplication;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.cache.SecondaryCacheSettings;
import app.graph.CheckoutEvent;
import app.graph.GraphClientConfig;
import app.http.HttpClient;
import app.model.BlogArticle;
import model.ImageObject;
import model.NoteObject;
import app.share.SessionManager;
import app.callbacks2.DispatchCallback;

/**
 * Three jobs, picked by mode: 0 maps and saves an articleByHandle result, 1 is the checkout
 * readiness retry condition, and any other value sets up the graph client with the secondary
 * cache.
 */
public final class ArticleLoadLambda implements Function1 {
    public final int mode;
    public final Object owner;

    /**
     * Meant for mode 0 or 1 with an OperationCallback owner.
     */
    public ArticleLoadLambda(OperationCallback operationCallback, int i) {
        this.mode = i;
        this.owner = operationCallback;
    }

    public ArticleLoadLambda(BelritoApplication belritoApplication) {
        this.mode = 2;
        this.owner = belritoApplication;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                OperationCallback operationCallback = (OperationCallback) this.owner;
                CheckoutEvent checkoutEvent = (CheckoutEvent) obj;
                if (!(checkoutEvent instanceof CheckoutEvent.Success)) {
                    operationCallback.onResult(false);
                } else if (((CheckoutEvent.Success) checkoutEvent).response.data == null || ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent).response.data).n() == null) {
                    operationCallback.onResult(false);
                } else {
                    com.shopify.buy3.b_2.f_2 articleNode = (com.shopify.buy3.b_2.f_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent).response.data).n().get("articleByHandle");
                    BlogArticle blogArticle;
                    // A missing article node ends with false and nothing is saved.
                    if (articleNode == null) {
                        blogArticle = null;
                    } else {
                        // The id is always copied. Title, content, excerpt and blog title are set
                        // only when non-empty, so empty strings leave BlogArticle's defaults.
                        BlogArticle blogArticle2 = new BlogArticle();
                        blogArticle2.id = articleNode.getId().value;
                        if (articleNode.n() != null && !TextUtils.isEmpty(articleNode.n().n())) {
                            blogArticle2.blogTitle = articleNode.n().n();
                        }
                        if (!TextUtils.isEmpty(articleNode.s())) {
                            blogArticle2.title = articleNode.s();
                        }
                        if (!TextUtils.isEmpty(articleNode.o())) {
                            blogArticle2.contentHtml = articleNode.o();
                        }
                        if (!TextUtils.isEmpty(articleNode.q())) {
                            blogArticle2.excerpt = articleNode.q();
                        }
                        if (articleNode.p() != null) {
                            NoteObject noteObject = new NoteObject();
                            noteObject.id = articleNode.p().getId().value;
                            noteObject.title = articleNode.p().n();
                            blogArticle2.note = noteObject;
                        }
                        // Images are replaced only when the node has a list, and an empty list
                        // gives an empty images list. The node's strings are used as image URLs.
                        if (articleNode.r() != null) {
                            io.realm.w0_2<ImageObject> images = new io.realm.w0_2<>();
                            for (String str : articleNode.r()) {
                                ImageObject imageObject = new ImageObject();
                                imageObject.url = str;
                                images.add(imageObject);
                            }
                            blogArticle2.images = images;
                            blogArticle = blogArticle2;
                        } else {
                            blogArticle = blogArticle2;
                        }
                    }
                    if (blogArticle == null) {
                        operationCallback.onResult(false);
                    } else {
                        // Saved as a one-item list. The final result is reported by
                        // DispatchCallback, which gets both the callback and the article.
                        io.realm.w0_2 articles = new io.realm.w0_2<>();
                        articles.add(blogArticle);
                        io.realm.m0_2.V();
                        SessionManager.saveArticles(articles, new DispatchCallback(operationCallback, blogArticle));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                OperationCallback operationCallback2 = (OperationCallback) this.owner;
                CheckoutEvent checkoutEvent2 = (CheckoutEvent) obj;
                // Keeps retrying while the checkout is not ready yet
                try {
                    // A non-success event fails this cast. It is caught below like missing data or
                    // a missing "ready" flag.
                    com.shopify.buy3.b_2.n1_2 checkoutNode = (com.shopify.buy3.b_2.n1_2) ((com.shopify.buy3.b_2.aa_2) ((CheckoutEvent.Success) checkoutEvent2).response.data).q();
                    // Returns true while the flag is false, so the retry continues. Returns false
                    // once the checkout is ready.
                    return Boolean.valueOf(!((Boolean) checkoutNode.o().get("ready")).booleanValue());
                } catch (Exception e) {
                    // After any read failure the caller is told false, and false is returned so no
                    // further attempt is made.
                    operationCallback2.onResult(false);
                    return false;
                }
            default:
                Application application = (BelritoApplication) this.owner;
                GraphClientConfig.Builder configBuilder = (GraphClientConfig.Builder) obj;
                BelritoApplication belritoApplication = BelritoApplication.instance;
                Objects.requireNonNull(application);
                HttpClient.Builder clientBuilder = new HttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.MINUTES;
                // All three timeouts are one minute. This matches CacheSetupLambda's default
                // branch except for SecondaryCacheSettings.
                clientBuilder.connectTimeout(1L, timeUnit);
                clientBuilder.readTimeout(1L, timeUnit);
                clientBuilder.writeTimeout(1L, timeUnit);
                HttpClient httpClient = new HttpClient(clientBuilder);
                Objects.requireNonNull(configBuilder);
                configBuilder.httpClient = httpClient;
                configBuilder.httpCache(application.getCacheDir(), SecondaryCacheSettings.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
