/*
 * Opens the store's product customizer for the product in the extras. onCreate fetches that
 * product through ShopifyRequests.fetchProductsBatched, reads it back with AppUtils.getProductById
 * and hands it to a ProductsCallback through TaskCallback. showProducts fills the title and price
 * and loads the customizer page. The page calls JsBridge methods, which post their work to the UI
 * thread: option lists, a single add, or an add of several items. Every basket add fetches the
 * products again first, then hands the outcome to CustomizeAddToBasketTask or CustomizeUpdateTask.
 * progressDialog is shown before every fetch.
 */
package com.belrito.base.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.callbacks.TaskCallback;
import app.callbacks2.CustomizeAddToBasketTask;
import app.callbacks2.CustomizeRetryTask;
import app.callbacks2.CustomizeUpdateTask;
import app.dispatch2.TaskRunnable;
import app.model.AppSettings;
import app.options.OptionsLoadedCallback;
import app.share.BooleanCallback;
import app.shopify.callbacks.ShopifyRequests;
import model.Product;

/**
 * The product customizer (the store's "zakeke" integration, its page at the integration's "url")
 * for extra "productId", starting from variant "chooseVariant". The page talks to the app through
 * the "Android" bridge: its options, and what to put in the basket once the design is done.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {

    /**
     * A single loading dialog, shared by the first fetch and every basket fetch.
     */
    public AlertDialog progressDialog;
    /** Product fetches still running for the items being added. */
    public int pendingRequestCount;
    private TextView titleTv;
    private TextView priceTv;
    private TextView optionsTv;
    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product_detail);
        titleTv = findViewById(R.id.titleTv);
        priceTv = findViewById(R.id.priceTv);
        optionsTv = findViewById(R.id.optionsTv);
        webView = findViewById(R.id.webView);
        progressDialog = AppUtils.createLoadingDialog(this);
        findViewById(R.id.backIv).setOnClickListener(v -> new androidx.constraintlayout.helper.widget.TaskRunnable(this).run());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page reaches this object as window.Android, and only methods annotated with
        // JavascriptInterface are callable from it.
        webView.addJavascriptInterface(new JsBridge(this), "Android");

        String productId = getIntent().getStringExtra("productId");
        // Without a product id the screen closes at once, and no fetch or page load is started.
        if (TextUtils.isEmpty(productId)) {
            finish();
            return;
        }
        progressDialog.show();
        // The single id is wrapped in a list so that it goes through the same gid conversion as
        // the basket fetches.
        ShopifyRequests.fetchProductsBatched(productGids(Collections.singletonList(productId)), fetched -> runOnUiThread(() -> {
            progressDialog.dismiss();
            // The fetch callback carries only a success flag, so the product is looked up again
            // after the fetch.
            Product product = AppUtils.getProductById(productId);
            ArrayList<Product> products = new ArrayList<>();
            if (product != null) products.add(product);
            // Completion is true only when the fetch succeeded and the product was found;
            // otherwise the list handed over is empty.
            new TaskCallback(new ProductsCallback(this), products).onComplete(fetched && product != null);
        }));
    }

    /** Shows the product at position and opens the customizer on it. */
    public void showProducts(ArrayList<?> products, int position) {
        // The element at position is cast to Product, so the position must be in range and the
        // list must hold products.
        Product product = (Product) products.get(position);
        titleTv.setText(product.getTitle());
        priceTv.setText(product.getPrice() == null ? "" : AppUtils.formatPrice(product.getPrice(), product.getCurrency()));
        String url = AppSettings.getIntegrationValue("zakeke", "url");
        // With no integration address configured, the title and price are shown but no customizer
        // page loads.
        if (TextUtils.isEmpty(url)) return;
        Uri.Builder page = Uri.parse(url).buildUpon().appendQueryParameter("productId", AppUtils.extractId(product.getId()));
        String variant = getIntent().getStringExtra("chooseVariant");
        // variantId is added only when the "chooseVariant" extra is non-empty, so the page gets
        // productId alone otherwise.
        if (!TextUtils.isEmpty(variant)) page.appendQueryParameter("variantId", variant);
        webView.loadUrl(page.build().toString());
    }

    /** Lists the customizer's options for the product, then tells the callback. */
    public static void showCustomOptions(CustomizeProductDetailActivity activity, ArrayList<?> options, OptionsLoadedCallback callback) {
        ArrayList<String> names = new ArrayList<>();
        for (Object option : options) {
            // Entries that are not maps, or that have no "name", are skipped. Example:
            // [{"name":"Color"}, {"name":"Size"}, "x"] shows "Color" and "Size" on two lines.
            Object name = option instanceof Map ? ((Map<?, ?>) option).get("name") : null;
            if (name != null) names.add(String.valueOf(name));
        }
        activity.optionsTv.setText(TextUtils.join("\n", names));
        // The callback runs only after the option text has been set.
        callback.run();
    }

    /** Fetches the product, then puts it in the basket. */
    public void requestAddToBasket(long productId, long variantId, int position) {
        progressDialog.show();
        // The numeric id is turned into a string and then into a gid; the outcome, ids and
        // position go to CustomizeAddToBasketTask on the UI thread.
        ShopifyRequests.fetchProductsBatched(productGids(Collections.singletonList(String.valueOf(productId))),
                fetched -> runOnUiThread(new CustomizeAddToBasketTask(this, fetched, productId, variantId, position)));
    }

    /** Fetches the items' products, one request each, then puts them all in the basket. */
    public void requestAddItemsToBasket(ArrayList<BasketItem> items, int count) {
        progressDialog.show();
        // Set to the number of items before any request goes out.
        pendingRequestCount = items.size();
        // A one-element array so that the lambda can change the flag; only the first call of
        // allFetched passes on, and later calls are ignored.
        boolean[] answered = {false};
        BooleanCallback allFetched = fetched -> {
            if (answered[0]) return;
            answered[0] = true;
            runOnUiThread(new CustomizeUpdateTask(this, fetched, items, count));
        };
        for (BasketItem item : items) {
            // One request per item, even when two items share a product; each result is wrapped in
            // a TaskCallback with this activity and allFetched.
            ShopifyRequests.fetchProductsBatched(productGids(Collections.singletonList(BasketItem.idOf(item))),
                    fetched -> new TaskCallback(this, allFetched).onComplete(fetched));
        }
    }

    private static ArrayList<String> productGids(List<String> ids) {
        ArrayList<String> gids = new ArrayList<>();
        for (String id : ids) gids.add("gid://shopify/Product/" + AppUtils.extractId(id));
        return gids;
    }

    /** One customized item for the basket, as the customizer sends it. */
    public static final class BasketItem {
        /**
         * Filled by Gson from the "productId" key of the JSON the page sends.
         */
        public String productId;
        /**
         * Filled by Gson from the "quantity" key; it is 0 when the key is missing.
         */
        public int quantity;

        public static String idOf(BasketItem item) {
            return item.productId;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    /** Receives the product fetched for the customizer. */
    public static final class ProductsCallback {
        public final CustomizeProductDetailActivity activity;

        public ProductsCallback(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }
    }

    /** A design the customizer finished: its product and variant go to the basket. */
    public static final class ProductTask {
        public final CustomizeProductDetailActivity activity;
        /**
         * Created together with the task and pointing back to it, so the retry task can reach the
         * task through its listener.
         */
        public final Listener listener = new Listener(this);

        public ProductTask(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }

        public static final class Listener {
            public final ProductTask owner;

            public Listener(ProductTask owner) {
                this.owner = owner;
            }
        }
    }

    /** What the customizer page calls, as window.Android. */
    public static final class JsBridge {
        public final CustomizeProductDetailActivity activity;

        public JsBridge(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onOptions(String json) {
            // Bridge methods run on a WebView thread rather than the UI thread, so the raw JSON is
            // handed to a TaskRunnable posted to the UI thread.
            activity.runOnUiThread(new TaskRunnable(this, json));
        }

        @JavascriptInterface
        public void addToCart(long productId, long variantId) {
            ProductTask task = new ProductTask(activity);
            // The flag is true only when both ids are positive; a 0 or negative id is passed on as
            // false together with the ids.
            activity.runOnUiThread(new CustomizeRetryTask(task.listener, productId > 0 && variantId > 0, productId, variantId));
        }

        @JavascriptInterface
        public void addItemsToCart(String json) {
            // Gson returns null for null input and throws JsonSyntaxException on malformed JSON.
            ArrayList<BasketItem> items = new Gson().fromJson(json, new TypeToken<ArrayList<BasketItem>>() {}.getType());
            // A null or empty list starts no fetch.
            if (items != null && !items.isEmpty()) {
                activity.runOnUiThread(() -> activity.requestAddItemsToBasket(items, items.size()));
            }
        }

        /** The customizer's option list. */
        public static final class OptionListType extends TypeToken<ArrayList<Map<String, Object>>> {
            public OptionListType(JsBridge bridge) {
            }
        }
    }
}
