/*
 * Shows one web page in an embedded web view with JavaScript and DOM storage turned on, and wires
 * a bottom bar of navigation buttons under it. onCreateView builds everything, registers a
 * CallbackDispatcher bound to this fragment as the web view's scroll callback, and loads the
 * address built from the "url" argument. showBottomBar slides the bar back in, and onDestroyView
 * releases the web view before the view hierarchy goes.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ObservableWebView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import app.dispatch.CallbackDispatcher;
import app.listeners2.FragmentClickHandler;
import app.listeners2.UrlClickHandler;

/**
 * A web address (argument "url") in a web view. Its bottom bar of back, forward, browser and share
 * buttons slides away while the page scrolls down and returns when it scrolls up.
 */
public class CommonUrlFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public ObservableWebView webView;
    public View bottomBar;
    /** Set while the bar slides away, so scrolling on does not start the slide again. */
    public boolean isHidingBar;
    /**
     * Read once from resources in onCreateView; the slide-in in showBottomBar uses it, so the view
     * must be created before the bar is shown.
     */
    public long animationDuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_url, container, false);
        animationDuration = getResources().getInteger(R.integer.web_bar_animation_duration);
        bottomBar = root.findViewById(R.id.urlBottomBar);
        webView = root.findViewById(R.id.urlWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setScrollCallback(new CallbackDispatcher(this));
        root.findViewById(R.id.urlBackBtn).setOnClickListener(view -> {
            // Going back only happens when history exists, so on the first page the tap does
            // nothing.
            if (webView.canGoBack()) webView.goBack();
        });
        root.findViewById(R.id.urlForwardBtn).setOnClickListener(new UrlClickHandler(this, 1));
        root.findViewById(R.id.urlBrowserBtn).setOnClickListener(new UrlClickHandler(this, 0));
        root.findViewById(R.id.urlShareBtn).setOnClickListener(new FragmentClickHandler(this));
        // With no arguments or no "url" key, null goes to AppUtils.buildPageUrl, and what loads
        // then depends on that method.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        webView.loadUrl(AppUtils.buildPageUrl(url, true));
        return root;
    }

    public void showBottomBar() {
        // The bar is made visible first so the slide-in has a shown view to move.
        bottomBar.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer animation = YoYo.with(Techniques.SlideInUp);
        animation.duration(animationDuration);
        animation.playOn(bottomBar);
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
