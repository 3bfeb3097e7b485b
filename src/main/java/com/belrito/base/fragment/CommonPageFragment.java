/*
 * Shows a store page in a WebView with a progress overlay that appears when a load starts and
 * fades out when it finishes. The handle is the last path segment of the "url" argument. If
 * CatalogQueries already holds that page, DispatchTask runs with the handle. Otherwise a
 * Storefront query by handle is sent, and its answer reaches TaskCallback through
 * CacheSetupLambda. The forward and browser buttons go to PageClickHandler with kinds 1 and 0;
 * back is handled here.
 */
package com.belrito.base.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import app.callbacks.TaskCallback;
import app.listeners2.DispatchTask;
import app.listeners2.PageClickHandler;
import app.listeners2.PageVisibilityListener;
import app.shopify.callbacks.CacheSetupLambda;
import app.shopify.callbacks.StringArgumentDefinition;
import helpers.CatalogQueries;
import model.Page;

/**
 * A store page (argument "url": the page's link, "/pages/about-us", or its handle) in a web view with
 * back, forward and browser buttons. A page not yet stored is fetched from the Storefront first,
 * and translated when translation is on.
 */
public class CommonPageFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public WebView webView;
    public View progressView;
    public boolean isLoading;
    public Page page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_page, container, false);
        progressView = root.findViewById(R.id.pageProgress);
        webView = root.findViewById(R.id.pageWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        long fadeDuration = getResources().getInteger(R.integer.web_bar_animation_duration);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every start resets the overlay to fully opaque, because the fade-out of an
                // earlier load left its alpha at zero.
                isLoading = true;
                progressView.setAlpha(1f);
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                YoYo.AnimationComposer fadeOut = YoYo.with(Techniques.FadeOut);
                fadeOut.duration(fadeDuration);
                // The listener hears about the fade as it plays on the overlay.
                fadeOut.withListener(new PageVisibilityListener(CommonPageFragment.this));
                fadeOut.playOn(progressView);
            }
        });
        root.findViewById(R.id.pageBackBtn).setOnClickListener(view -> {
            // A back tap with no history does nothing.
            if (webView.canGoBack()) webView.goBack();
        });
        root.findViewById(R.id.pageForwardBtn).setOnClickListener(new PageClickHandler(this, 1));
        root.findViewById(R.id.pageBrowserBtn).setOnClickListener(new PageClickHandler(this, 0));
        String url = getArguments() != null ? getArguments().getString("url") : null;
        // For "/pages/about-us" the handle is "about-us"; a bare "about-us" parses as its own last
        // segment, so both forms give the same handle.
        String handle = url != null ? Uri.parse(url).getLastPathSegment() : null;
        // findPage is asked even with a null handle; if it finds nothing, a null handle sends no
        // query and the page stays empty.
        if (CatalogQueries.findPage(handle) != null) {
            new DispatchTask(this, handle).run();
        } else if (handle != null) {
            Storefront.QueryRootQuery query = Storefront.query(AppUtils.getDirectives(), new StringArgumentDefinition(handle, 3));
            BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new CacheSetupLambda(new TaskCallback(this, handle), 1));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super so the page's resources go with the view that held it.
        webView.destroy();
        super.onDestroyView();
    }
}
