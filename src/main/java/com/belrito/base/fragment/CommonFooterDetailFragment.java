/*
 * Loads the URL that AppUtils.buildPageUrl makes from the "url" argument into an ObservableWebView
 * created in code, with JavaScript and DOM storage on. A plain WebViewClient keeps link navigation
 * inside the view. Scroll events go to CallbackDispatcher together with this fragment, whose
 * minScrollY is set before the web view exists. The web view is destroyed with the fragment's
 * view.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ObservableWebView;

import app.dispatch.CallbackDispatcher;

/**
 * A page linked from the store's footer (argument "url") in a web view that never scrolls above
 * minScrollY (argument "minScrollY", in pixels), so the page's own header stays out of view.
 */
public class CommonFooterDetailFragment extends BaseFragment {
    public ObservableWebView webView;
    public int minScrollY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // A missing bundle or key gives 0, no offset.
        minScrollY = arguments != null ? arguments.getInt("minScrollY", 0) : 0;
        webView = new ObservableWebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setScrollCallback(new CallbackDispatcher(this));
        webView.loadUrl(AppUtils.buildPageUrl(arguments != null ? arguments.getString("url") : null, true));
        return webView;
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super so the page's resources go with the view; a new web view is built
        // each time the view is created.
        webView.destroy();
        super.onDestroyView();
    }
}
