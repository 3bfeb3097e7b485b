/*
 * Plays an external video page in a WebView and ties the WebView's lifecycle to the activity's.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belrito.R;

/** A video hosted elsewhere (YouTube, Vimeo; extra "url") played in its site's own player page. */
public class ExternalVideoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_video);
        findViewById(R.id.externalVideoCloseBtn).setOnClickListener(view -> finish());
        webView = findViewById(R.id.externalVideoWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the player start without a tap, so autoplaying embeds begin at once.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onPause() {
        // Pausing the WebView stops playback while the screen is hidden.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView frees the player when the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
