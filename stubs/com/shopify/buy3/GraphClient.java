// Stand-in for the Shopify Buy SDK GraphClient: its calls run each query/mutation on the in-process Storefront
// (storefront.StorefrontServer) for the client's shop and token.
package com.shopify.buy3;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

/**
 * Builds no HTTP stack: it only records shop, token and builder settings, and queryGraph and
 * mutateGraph pass the query text to the internal call classes.
 */
public class GraphClient {
    public static final Companion Companion = new Companion();

    /** The shop the client asks, and the storefront access token it sends. */
    public final String shopDomain;
    public final String accessToken;
    public final Builder config;

    private GraphClient(Builder builder) {
        shopDomain = builder.shopDomain;
        accessToken = builder.accessToken;
        config = builder;
    }

    public QueryGraphCall queryGraph(Storefront.QueryRootQuery query) {
        return new com.shopify.buy3.internal.RealQueryGraphCall(this, query == null ? null : query.toString());
    }

    public MutationGraphCall mutateGraph(Storefront.MutationQuery query) {
        return new com.shopify.buy3.internal.RealMutationGraphCall(this, query.toString());
    }

    public static final class Companion {
        private Companion() {
        }

        /** configure gets the GraphClient.Builder. */
        public GraphClient build(Context context, String shopDomain, String accessToken, Function1 configure) {
            // The context argument is never read here, unlike the SDK, which takes the app's
            // package name from it.
            Builder builder = new Builder(shopDomain, accessToken);
            configure.invoke(builder);
            return new GraphClient(builder);
        }
    }

    /** Records the HTTP client and cache settings it is given. */
    public static class Builder {
        final String shopDomain;
        final String accessToken;
        public OkHttpClient okHttpClient;
        public File cacheFolder;
        public Object cacheSettings;

        Builder(String shopDomain, String accessToken) {
            this.shopDomain = shopDomain;
            this.accessToken = accessToken;
        }

        public void withCustomOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
        }

        /** settings: the app's cache settings (size and age of the answers kept). */
        public void withHttpCache(File cacheFolder, Object settings) {
            this.cacheFolder = cacheFolder;
            cacheSettings = settings;
        }
    }
}
