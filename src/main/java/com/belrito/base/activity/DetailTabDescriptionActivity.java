/*
 * Shows one description tab in a WebView with JavaScript on. onCreate reads the extras, sets the
 * title and back button, hands the activity and content type to a DetailWebViewClient, then calls
 * loadContent. loadContent either loads the page address built from description, or renders
 * description as HTML. The HTML gets the saved shop's https domain as its base URL, so relative
 * links and resources resolve against the store. The same loadContent runs again after a
 * successful sign-in or sign-up result.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

import app.callbacks2.DetailWebViewClient;
import helpers.CatalogQueries;
import io.realm.Realm;
import model.Product;
import model.ShopSettings;

/**
 * One product-detail tab on its own screen: extra "title", and "description", which is a page
 * address when "contentType" is "url" and HTML otherwise. Store links in it open the app's screens.
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {
    /**
     * Request codes whose successful results trigger a reload; any other result is ignored.
     */
    private static final int REQUEST_LOGIN = 600;
    private static final int REQUEST_SIGN_UP = 500;

    public View loadingView;
    public WebView webView;
    public String description;
    public String contentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tab_description);
        description = getIntent().getStringExtra("description");
        contentType = getIntent().getStringExtra("contentType");
        BelritoTextView titleText = findViewById(R.id.tabDescriptionTitleTv);
        titleText.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tabDescriptionBackBtn).setOnClickListener(view -> finish());
        loadingView = findViewById(R.id.tabDescriptionLoading);
        webView = findViewById(R.id.tabDescriptionWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing contentType reaches the client as an empty string, never null.
        webView.setWebViewClient(new DetailWebViewClient(this, contentType != null ? contentType : ""));
        loadContent();
    }

    private void loadContent() {
        if ("url".equals(contentType)) {
            webView.loadUrl(AppUtils.buildPageUrl(description, true));
        } else {
            // With no saved shop the base URL stays null and the HTML loads without a store
            // origin.
            ShopSettings shop = CatalogQueries.getShopInfo(Realm.getDefaultInstance());
            String baseUrl = shop != null ? "https://" + shop.getShopDomain() : null;
            webView.loadDataWithBaseURL(baseUrl, AppUtils.buildHtml(description), "text/html", "UTF-8", null);
        }
    }

    public Context getContext() {
        return this;
    }

    /** Opens the product a link in the description named. */
    public void showProduct(Product product) {
        // Nothing opens for a null product or when no product-detail screen class resolves.
        if (product == null) return;
        Class<?> detail = AppUtils.getActivityClass("productDetail", true);
        if (detail == null) return;
        Intent intent = new Intent(this, detail);
        intent.putExtra("productId", product.getId());
        startActivity(intent);
    }

    public void onAddToBasketFailed(String handle, String title, int position) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.detail_add_to_basket_failed, title))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Signing in or up from a link in the page reloads it, now for the signed-in customer. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves the page as it is.
        if ((requestCode == REQUEST_LOGIN || requestCode == REQUEST_SIGN_UP) && resultCode == RESULT_OK) {
            loadContent();
        }
    }
}
