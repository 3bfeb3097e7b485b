/*
 * Intercepts navigation inside a loyalty web view. URLs that contain the account login or register
 * path go to LoyaltyNavigator with the fragment, and every other URL loads in the view as usual.
 */
package com.belrito.base.fragment.loyalty;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.share.LoyaltyNavigator;

/** A loyalty page's "sign in" and "join" links open the app's sign-in and sign-up for the fragment's result. */
final class LoyaltyWebViewClient extends WebViewClient {
    private final Fragment fragment;

    LoyaltyWebViewClient(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // This is a plain substring test, so the path matches wherever it appears in the URL,
        // query included. Returning true stops the web view from loading that URL itself.
        if (url.contains("/account/login")) {
            LoyaltyNavigator.openLoyaltyLoginFromFragment(fragment);
            return true;
        }
        if (url.contains("/account/register")) {
            LoyaltyNavigator.openLoyaltySignUpFromFragment(fragment);
            return true;
        }
        return false;
    }
}
