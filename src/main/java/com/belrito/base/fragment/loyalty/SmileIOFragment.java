/*
 * Loads a rewards page, built from the stored shop's domain, into a web view with JavaScript and
 * DOM storage enabled, and routes its sign-in and join links through LoyaltyWebViewClient. Results
 * that come back with request code 600 go to SmileIOPresenter and all others go to
 * SmileResultCallback; each is given only whether the result was RESULT_OK.
 */
package com.belrito.base.fragment.loyalty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;

import app.audio.DispatchRunnable;
import app.loyalty.SmileIOPresenter;
import app.share.BooleanCallback;
import app.share.CatalogQueries;
import io.realm.Realm;
import model.ShopSettings;

/**
 * The store's Smile.io rewards page (the storefront's "rewards" page, where the Smile.io launcher
 * runs) in a web view; its sign-in and join links open the app's own screens.
 */
public class SmileIOFragment extends BaseFragment {
    private static final int REQUEST_LOGIN = 600;

    public WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        webView = view.findViewById(R.id.loyaltyWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is enabled here but not on the other loyalty page, so this page's scripts
        // can use local storage.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new LoyaltyWebViewClient(this));
        refresh();
        return view;
    }

    public void refresh() {
        // The store is read from the default Realm. When none is stored, nothing loads and the
        // view stays blank. The URL is https, then the store's domain, then the fixed rewards
        // path.
        ShopSettings store = CatalogQueries.getStore(Realm.getDefaultInstance());
        if (store != null) webView.loadUrl("https://" + store.getDomain() + "/pages/rewards");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean signedIn = resultCode == Activity.RESULT_OK;
        if (requestCode == REQUEST_LOGIN) {
            new SmileIOPresenter(this).onComplete(signedIn);
        } else {
            new SmileResultCallback(this).onComplete(signedIn);
        }
    }

    /** A sign-up came back: a new customer reloads the page. */
    public static final class SmileResultCallback implements BooleanCallback {
        public final SmileIOFragment outer;

        public SmileResultCallback(SmileIOFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onComplete(boolean success) {
            // The result is dropped when the fragment is detached; otherwise it is posted to the
            // UI thread as a DispatchRunnable with this callback and the flag.
            if (outer.getActivity() != null) outer.getActivity().runOnUiThread(new DispatchRunnable(this, success));
        }
    }
}
