/*
 * Loads a web checkout in a WebView with JavaScript and DOM storage enabled. It uses
 * CartWebViewClient, whose page-finished hook is extended to show the done button on a thank-you
 * page. The address comes from the "url" extra or, failing that, from the app checkout's "webUrl";
 * if both are missing nothing loads. The screen registers on the default EventBus in onCreate and
 * unregisters in onDestroy. The CheckoutCompletedEvent subscriber therefore acts only while this
 * screen exists, and it sets RESULT_OK and finishes.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

import app.callbacks2.WebCheckoutActionClickListener;
import app.callbacks2.WebCheckoutBackClickListener;
import app.share.CartWebViewClient;
import events.CheckoutCompletedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The store's web checkout in a WebView: extra "url" (the checkout's web address when missing)
 * and "title". Once the thank-you page shows, the done button leads back into the app; a payment
 * for the app's own checkout closes the screen when the checkout is completed.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {

    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_checkout);
        webView = findViewById(R.id.webView);
        ShopneyProgressBar progressBar = findViewById(R.id.progressBar);
        View doneButton = findViewById(R.id.doneButton);
        TextView titleTv = findViewById(R.id.titleTv);

        String title = getIntent().getStringExtra("title");
        // An empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) titleTv.setText(title);
        findViewById(R.id.closeButton).setOnClickListener(new WebCheckoutBackClickListener(this, 1));
        findViewById(R.id.webBackButton).setOnClickListener(new WebCheckoutBackClickListener(this, 0));
        findViewById(R.id.shareButton).setOnClickListener(new WebCheckoutActionClickListener(this, 1));
        doneButton.setOnClickListener(new WebCheckoutActionClickListener(this, 0));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new CartWebViewClient(this, progressBar) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both spellings are matched anywhere in the address; once the done button is
                // shown, nothing in this class hides it again.
                if (url.contains("thank_you") || url.contains("thank-you")) {
                    doneButton.setVisibility(View.VISIBLE);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // The checkout's address is used only when the extra is empty and the app has a checkout.
        if (TextUtils.isEmpty(url) && BelritoApplication.instance.checkout != null) {
            url = (String) BelritoApplication.instance.checkout.get("webUrl");
        }
        // With no address at all the WebView stays blank.
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The app's own checkout paid here (CartWebViewClient.finishCheckout): back to it, done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckoutCompleted(CheckoutCompletedEvent event) {
        setResult(RESULT_OK);
        finish();
    }
}
