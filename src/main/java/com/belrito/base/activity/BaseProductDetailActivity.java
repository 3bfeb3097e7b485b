/*
 * Shared helpers for product detail screens, layered on BelritoBaseActivity. The screen is
 * registered with the default EventBus from onStart to onStop, so a subclass's subscriber methods
 * receive events such as VariantSelectEvent only while the screen is visible. The helpers read
 * shop data through CatalogQueries on the default Realm instance and integration settings through
 * AppSettings. They fill only the views a subclass passes in. KiwiCallback carries a size-chart
 * answer back onto the UI thread for ActionRunnable.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ActionRunnable;
import app.model.AppSettings;
import org.greenrobot.eventbus.EventBus;
import helpers.CatalogQueries;
import com.bumptech.glide.Glide;
import io.realm.Realm;
import kiwi.KiwiResultHandler;
import model.DetailTab2;
import model.Page;
import model.Product;
import model.ProductMetafield;
import model.ShopSettings;
import sizechart.ProductOptionsListener;

/**
 * What every theme's product detail screen shares: the cart button, the description, the
 * instalment row, the Kiwi size-chart check, and the event bus for the screen's subscriptions.
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {
    /** Created on the first size-chart request and kept for later ones. */
    public RequestQueue requestQueue;
    /**
     * getHandler below overrides the base class's, so the screen uses this lazily made main-thread
     * handler instead of the base one.
     */
    private Handler handler;

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when a subscriber is registered twice, so the check guards against that.
        // EventBus also throws when the class and its superclasses have no public @Subscribe
        // method, so a subclass must declare at least one.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop stops events from reaching the screen once it is
        // hidden.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /** The cart button in the screen's toolbar opens the basket. */
    public void setupBaseViews() {
        View cartButton = findViewById(R.id.cart_button);
        if (cartButton != null) {
            cartButton.setOnClickListener(view -> {
                // The basket screen class is looked up at click time; when none is found, the
                // click does nothing.
                Class<?> basket = AppUtils.getActivityClass("basket", false);
                if (basket != null) startActivity(new Intent(this, basket));
            });
        }
    }

    /** The page a product metafield points at ("gid://shopify/Page/9002"), null when it has none. */
    public String getMetafieldPageId(Product product, String namespace, String key) {
        return metafieldValue(product, namespace, key);
    }

    private static String metafieldValue(Product product, String namespace, String key) {
        for (ProductMetafield metafield : product.getMetafields()) {
            // namespace and key must not be null because equals is called on them; the first
            // matching metafield's raw value is returned.
            if (namespace.equals(metafield.getNamespace()) && key.equals(metafield.getKey())) {
                return metafield.getValue();
            }
        }
        return null;
    }

    /**
     * Shows the product's HTML description in the web view; with a container the web view is
     * added at its top. Links open outside the app.
     */
    public void loadDescription(Product product, WebView webView, ViewGroup container) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps every link out of the web view and hands it to
                // AppUtils.openUrl instead.
                AppUtils.openUrl(BaseProductDetailActivity.this, request.getUrl().toString());
                return true;
            }
        });
        ShopSettings shop = CatalogQueries.getShopInfo(Realm.getDefaultInstance());
        // Using the shop's domain as the base lets relative links and images in the description
        // resolve; without a domain, the base is null.
        String baseUrl = shop != null && !TextUtils.isEmpty(shop.getShopDomain()) ? "https://" + shop.getShopDomain() : null;
        webView.loadDataWithBaseURL(baseUrl, AppUtils.buildHtml(product.getHtmlDescription()), "text/html", "UTF-8", null);
        // The parent check stops a second call from adding the same web view again, which would
        // throw IllegalStateException.
        if (container != null && webView.getParent() == null) {
            container.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * One value of a product-detail tab: "title", "link" (a page tab's address) or "description"
     * (a metafield's value, a page's body). The description tab is built from the product itself,
     * so it gives "" here.
     */
    public String getTabValue(Product product, DetailTab2 tab, String key) {
        String type = tab.getType();
        // Type names are matched exactly and case-sensitively; an unknown type, an unknown key or
        // missing tab data falls through to "".
        if ("METAFIELD".equals(type) && tab.getMetafieldInfo() != null) {
            if ("title".equals(key)) return AppUtils.toCapitalize(tab.getMetafieldInfo().getKey());
            if ("description".equals(key)) {
                String value = metafieldValue(product, tab.getMetafieldInfo().getNamespace(), tab.getMetafieldInfo().getKey());
                // A product without that metafield gives "" rather than null.
                return value != null ? value : "";
            }
        } else if ("PAGE".equals(type) && tab.getData() != null) {
            // A page id that CatalogQueries cannot find gives "" for every key.
            Page page = CatalogQueries.findPage(tab.getData().getPageId());
            if (page != null) {
                if ("title".equals(key)) return page.getTitle();
                if ("link".equals(key)) return page.getUrl();
                if ("description".equals(key)) return page.getBodyHtml();
            }
        }
        return "";
    }

    /**
     * The instalment row under the price: with the "instalment" integration the price is split
     * into its "count" payments (4 without one) and the provider's "imageUrl" shown beside it.
     */
    public void setupInstalment(LinearLayout layout, Double price, String currency, BelritoTextView title, ImageView image) {
        // A missing, zero or negative price hides the row just as an inactive integration does.
        if (!AppSettings.isIntegrationActive("instalment") || price == null || price <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        int count = 4;
        try {
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric count,
            // leaving 4. A count below 1 becomes 1, so the division never uses zero. For example,
            // a price of 100.0 with a count of 4 shows four payments of 25.0.
            count = Math.max(1, Integer.parseInt(AppSettings.getIntegrationField("instalment", "count")));
        } catch (NumberFormatException e) {
            // the default count
        }
        title.setText(getString(R.string.detail_instalment_title, count, AppUtils.formatPrice(price / count, currency)));
        String imageUrl = AppSettings.getIntegrationField("instalment", "imageUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // Glide ties this load to the activity's lifecycle.
            Glide.with(this).load(imageUrl).into(image);
        }
        layout.setVisibility(View.VISIBLE);
    }

    /** Values for one query parameter: "a,b"; Shopify ids go as their numbers. */
    public String joinForQuery(List<String> values) {
        List<String> parts = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) parts.add(value.startsWith("gid://") ? AppUtils.extractId(value) : value);
            }
        }
        return TextUtils.join(",", parts);
    }

    /**
     * Waits for Kiwi Sizing's answer about a size chart: with a chart the size-chart row is shown,
     * without one it is hidden.
     */
    public static class KiwiCallback implements KiwiResultHandler {
        public final Theme1ProductDetailActivity activity;
        public final ViewGroup container;
        public final ProductOptionsListener sizeChart;

        public KiwiCallback(Theme1ProductDetailActivity activity, ViewGroup container, ProductOptionsListener sizeChart) {
            this.activity = activity;
            this.container = container;
            this.sizeChart = sizeChart;
        }

        @Override
        public void onComplete(boolean success) {
            // runOnUiThread runs the ActionRunnable at once on the UI thread or posts it there
            // from any other thread, so onComplete may be called from any thread.
            activity.runOnUiThread(new ActionRunnable(activity, success, container, sizeChart));
        }
    }
}
