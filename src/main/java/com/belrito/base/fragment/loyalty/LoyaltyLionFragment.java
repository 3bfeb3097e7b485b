/*
 * Shows a loyalty page in a web view with JavaScript enabled. refresh asks AccountRequests for the
 * page by its handle and passes the outcome to a ResultDispatcher built with this fragment.
 * LoyaltyWebViewClient catches the sign-in and sign-up links. Any activity result that comes back,
 * whatever its request code, is turned into a success flag for LoyaltyResultCallback.
 */
package com.belrito.base.fragment.loyalty;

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
import com.belrito.base.util.AccountRequests;

import app.audio.DispatchRunnable;
import app.callbacks2.ResultDispatcher;
import app.share.BooleanCallback;

/**
 * The store's LoyaltyLion page (its "loyalty" page with the LoyaltyLion widget) in a web view;
 * the page's sign-in and join links open the app's own screens, and their result reloads it.
 */
public class LoyaltyLionFragment extends BaseFragment {
    private static final String PAGE_HANDLE = "loyalty";

    public WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        webView = view.findViewById(R.id.loyaltyWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoyaltyWebViewClient(this));
        refresh();
        return view;
    }

    public void refresh() {
        AccountRequests.loadPage(PAGE_HANDLE, (success, results) -> new ResultDispatcher(this).onResult(success, results));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts as success, so a cancelled screen passes false.
        new LoyaltyResultCallback(this).onComplete(resultCode == android.app.Activity.RESULT_OK);
    }

    /** A sign-in or sign-up came back: a new customer reloads the page. */
    public static final class LoyaltyResultCallback implements BooleanCallback {
        public final LoyaltyLionFragment outer;

        public LoyaltyResultCallback(LoyaltyLionFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onComplete(boolean success) {
            // A fragment that is no longer attached has no activity, so the result is dropped.
            // Otherwise a DispatchRunnable carrying this callback and the flag is posted to the UI
            // thread.
            if (outer.getActivity() != null) outer.getActivity().runOnUiThread(new DispatchRunnable(this, success));
        }
    }
}
