package com.belrito.base.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;

import java.util.ArrayList;

import app.animation.AnimationTechnique;
import app.animation.ViewAnimator;
import app.callbacks.TaskCallback;
import app.listeners2.DispatchTask;
import app.listeners2.PageClickHandler;
import app.listeners2.PageVisibilityListener;
import app.shopify.callbacks.ShopifyRequests;
import helpers.CatalogQueries;
import model.Page;

/**
 * A store page (argument "url": the page's id, "gid://shopify/Page/9001") in a web view with back,
 * forward and browser buttons. A page not yet in the catalogue is fetched from the store first.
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
                isLoading = true;
                progressView.setAlpha(1f);
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ViewAnimator.Builder fadeOut = ViewAnimator.with(AnimationTechnique.FadeOut);
                fadeOut.duration = fadeDuration;
                fadeOut.listeners.add(new PageVisibilityListener(CommonPageFragment.this));
                fadeOut.playOn(progressView);
            }
        });
        root.findViewById(R.id.pageBackBtn).setOnClickListener(view -> {
            if (webView.canGoBack()) webView.goBack();
        });
        root.findViewById(R.id.pageForwardBtn).setOnClickListener(new PageClickHandler(this, 1));
        root.findViewById(R.id.pageBrowserBtn).setOnClickListener(new PageClickHandler(this, 0));
        String pageId = getArguments() != null ? getArguments().getString("url") : null;
        if (CatalogQueries.findPage(pageId) != null) {
            new DispatchTask(this, pageId).run();
        } else if (pageId != null) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(pageId);
            ShopifyRequests.fetchNodesByIds(ids, new TaskCallback(this, pageId));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
