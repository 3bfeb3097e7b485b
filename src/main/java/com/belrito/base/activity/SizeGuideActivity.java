/*
 * Shows a size chart page in a web view, under the title from the launching intent, and a back
 * button closes the screen. The web client gets this activity, a loading dialog and the view. It
 * is set before the page URL is built from the "url" extra and loaded, so the client sees the
 * first load too.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import app.callbacks2.SizeGuideWebClient;

/** A size chart page (extras "url" and "title"); store links in it open the app's screens. */
public class SizeGuideActivity extends BelritoBaseActivity {
    /** Store links already opened in the app, which load in the page when followed again. */
    public final ArrayList<String> visitedUrls = new ArrayList<>();
    public ObservableWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        BelritoTextView titleText = findViewById(R.id.sizeGuideTitleTv);
        titleText.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.sizeGuideBackBtn).setOnClickListener(view -> finish());
        webView = findViewById(R.id.sizeGuideWebView);
        // JavaScript is switched on before the first load, because the setting only affects pages
        // loaded after it.
        webView.getSettings().setJavaScriptEnabled(true);
        AlertDialog loadingDialog = AppUtils.createLoadingDialog(this);
        webView.setWebViewClient(new SizeGuideWebClient(this, loadingDialog, webView));
        webView.loadUrl(AppUtils.buildPageUrl(getIntent().getStringExtra("url"), true));
    }

    /**
     * Returns this activity as a Context, for callers that hold the screen by its type.
     */
    public Context getActivityContext() {
        return this;
    }
}
