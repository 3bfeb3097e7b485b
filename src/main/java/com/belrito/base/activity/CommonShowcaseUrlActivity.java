/*
 * Shows a web page with JavaScript and DOM storage enabled. ShowcaseWebViewClient handles the
 * page's navigation, and the WebView's scroll callback goes to a CallbackDispatcher bound to this
 * screen. The bottom bar's state lives in bottomBar, bottomBarHidden and animationDuration, and
 * showBottomBar makes the bar visible, slides it in and marks it as not hidden.
 * updateNavigationButtons enables back and forward from the WebView's history and brings the bar
 * back once there is history to move through.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ObservableWebView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import app.callbacks2.ShowcaseWebViewClient;
import app.callbacks2.UrlNavigationClickListener;
import app.callbacks2.WebNavigationClickListener;
import app.callbacks3.CallbackDispatcher;

/**
 * A web page opened from a showcase (extras "url", "title"; "forceNativeNavigation" routes store
 * links to the app's screens even when the config does not). Its bottom bar of back, forward and
 * browser buttons slides away while the page scrolls down and returns when it scrolls up.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public ObservableWebView webView;
    public ShopneyProgressBar progressBar;
    public View bottomBar;
    /**
     * Set to false by showBottomBar; nothing else in this class sets it.
     */
    public boolean bottomBarHidden;
    /**
     * Read once from resources and used for every slide of the bar.
     */
    public long animationDuration;
    public ImageView backButton;
    public ImageView forwardButton;
    /**
     * Defaults to false when the extra is missing.
     */
    public boolean forceNativeNavigation;
    /** Store links already opened in the app, which load in the page when followed again. */
    public final ArrayList<String> handledUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_showcase_url);
        forceNativeNavigation = getIntent().getBooleanExtra("forceNativeNavigation", false);
        animationDuration = getResources().getInteger(R.integer.web_bar_animation_duration);
        BelritoTextView titleText = findViewById(R.id.showcaseUrlTitleTv);
        titleText.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.showcaseUrlCloseBtn).setOnClickListener(new WebNavigationClickListener(this, 0));
        progressBar = findViewById(R.id.showcaseUrlProgress);
        bottomBar = findViewById(R.id.showcaseUrlBottomBar);
        backButton = findViewById(R.id.showcaseUrlBackBtn);
        forwardButton = findViewById(R.id.showcaseUrlForwardBtn);
        backButton.setOnClickListener(new WebNavigationClickListener(this, 1));
        forwardButton.setOnClickListener(new UrlNavigationClickListener(this, 1));
        findViewById(R.id.showcaseUrlBrowserBtn).setOnClickListener(new UrlNavigationClickListener(this, 0));
        webView = findViewById(R.id.showcaseUrlWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ShowcaseWebViewClient(this));
        webView.setScrollCallback(new CallbackDispatcher(this));
        webView.loadUrl(AppUtils.buildPageUrl(getIntent().getStringExtra("url"), true));
    }

    /** The bar is only worth showing once the page has history to move through. */
    public void updateNavigationButtons() {
        // Both states are refreshed on every call, so a button whose history runs out becomes
        // disabled again.
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
        // The bar is shown only when it is not already visible, so repeated calls do not replay
        // the slide; a first page with no history leaves the bar as it is.
        if (bottomBar.getVisibility() != View.VISIBLE && (webView.canGoBack() || webView.canGoForward())) {
            showBottomBar();
        }
    }

    public void showBottomBar() {
        // The view is made visible before the slide starts, because a hidden view would not show
        // the animation.
        bottomBar.setVisibility(View.VISIBLE);
        bottomBarHidden = false;
        YoYo.AnimationComposer animation = YoYo.with(Techniques.SlideInUp);
        animation.duration(animationDuration);
        animation.playOn(bottomBar);
    }
}
