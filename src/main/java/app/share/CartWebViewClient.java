/*
 * Drives the web cart and checkout pages. When a page finishes, it may scroll to a configured
 * element and, outside the thank-you page, asks whether the current checkout has completed. On
 * completion, finishCheckout posts a CheckoutCompletedEvent or runs a UI-thread fallback. Link
 * taps are routed to Alipay, native product, collection and login screens, or external apps.
 * paymentRedirected and scrollStep are shared state between these callbacks: the first stops
 * repeat completion checks, the second limits scrolling to once per reset.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ShopneyProgressBar;

import app.dispatch.CallbackDispatcher;
import app.queries.RootQueries;
import app.shopify.callbacks.ShopifyRequests;
import events.CheckoutCompletedEvent;
import app.callbacks2.ExcludedUrlMatcher;
import app.callbacks2.UrlMatcher;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

// WebViewClient for the web cart and checkout pages
public class CartWebViewClient extends WebViewClient {
    /**
     * Starting value of scrollStep; 0 means the scroll script has not yet run.
     */
    public static final int DEFAULT_STATE = 0;
    public Activity activity;
    public boolean alipayOpened;
    public String cartUrl;
    /**
     * Set once the completion event has been posted, so onPageFinished stops querying checkout
     * completion.
     */
    public boolean paymentRedirected = false;
    public ArrayList<String> productHandles;
    public ShopneyProgressBar progressBar;
    /**
     * Counts scripted scrolls; scrolling happens only while it is 0.
     */
    public int scrollStep;

    public CartWebViewClient(Activity activity, ShopneyProgressBar progressBar) {
        this.scrollStep = DEFAULT_STATE;
        this.alipayOpened = false;
        this.productHandles = new ArrayList<>();
        this.activity = activity;
        this.progressBar = progressBar;
        // The built URL has no query or trailing slash; onPageStarted compares it by exact
        // equality, so "/cart?x=1" does not finish the activity.
        this.cartUrl = "https://" + SessionManager.getShopConfig(io.realm.Realm.getDefaultInstance()).getDomain() + "/cart";
    }

    /**
     * Posts the completion event and marks the payment redirected when checkout is available.
     * Otherwise it runs the CartRunnable of kind 1 on the UI thread instead.
     */
    public final void finishCheckout() {
        if (SessionManager.getCartConfig(io.realm.Realm.getDefaultInstance()).isCheckoutAvailable()) {
            EventBus.getDefault().post(new CheckoutCompletedEvent());
            this.paymentRedirected = true;
            return;
        }
        this.activity.runOnUiThread(new CartRunnable(this, 1));
    }

    public final void showProgressThenHide() {
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The ProgressRunnable runs on the main looper 2000 ms later, whatever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new ProgressRunnable(this, 0), 2000L);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Resetting on the payment-method step lets the scroll run again on that page even after
        // an earlier page scrolled.
        if (url.contains("step=payment_method")) {
            this.scrollStep = DEFAULT_STATE;
        }
        if (this.scrollStep == 0) {
            String scrollTarget = SessionManager.getCartConfig(io.realm.Realm.getDefaultInstance()).getScrollTarget();
            // The isEmpty check also covers null, so the null test is redundant but harmless.
            if (scrollTarget != null && !TextUtils.isEmpty(scrollTarget)) {
                // Scroll to the configured element, given as ".class" or "#id"
                if (scrollTarget.startsWith(".")) {
                    // replaceFirst takes a regex, and "." matches any character, so it removes the
                    // first character, which is the leading dot here. For example,
                    // ".order-summary" becomes
                    // getElementsByClassName('order-summary')[0].offsetTop.
                    StringBuilder classScript = android.support.v4.media.StringBuilders.of("javascript:scrollTo(0,document.getElementsByClassName('");
                    classScript.append(scrollTarget.replaceFirst(".", ""));
                    classScript.append("')[0].offsetTop);");
                    webView.loadUrl(classScript.toString());
                } else {
                    // Any target without a leading dot is treated as an id, with its first "#"
                    // removed. For example, "#total" becomes getElementById('total').offsetTop.
                    StringBuilder idScript = android.support.v4.media.StringBuilders.of("javascript:scrollTo(0,document.getElementById('");
                    idScript.append(scrollTarget.replaceFirst("#", ""));
                    idScript.append("').offsetTop);");
                    webView.loadUrl(idScript.toString());
                }
                // Raising the step stops later page loads from scrolling again until the
                // payment-method reset.
                this.scrollStep++;
            }
        }
        if (url.contains("thank_you") || url.contains("thank-you")) {
            showProgressThenHide();
        } else {
            // Completion is only queried for a checkout with an id and before the event has been
            // posted. The result goes back through CallbackDispatcher with this client.
            com.shopify.buy3.Storefront.Checkout checkout = BelritoApplication.instance.checkout;
            if (checkout != null && checkout.getId() != null && !this.paymentRedirected) {
                ShopifyRequests.fetchCheckoutCompletion(BelritoApplication.instance.checkout.getId(), new CallbackDispatcher(this));
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (url.contains("https://mclient.alipay.com")) {
            this.alipayOpened = true;
            // Handler() binds to the current thread's looper, the UI thread for WebView callbacks;
            // the CartRunnable of kind 0 runs 5000 ms later.
            new Handler().postDelayed(new CartRunnable(this, 0), 5000L);
        }
        if (url.equals(this.cartUrl)) {
            // Returning to the exact cart URL closes the checkout screen.
            this.activity.finish();
        }
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (UrlMatcher.matches(webResourceRequest, "alipays://platformapi/startApp") && !this.alipayOpened) {
            Uri url = webResourceRequest.getUrl();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(url);
                this.activity.startActivity(intent);
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            } catch (Exception ignored) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        } else if (URLUtil.isNetworkUrl(webResourceRequest.getUrl().toString())) {
            // The native routes apply only when the native cart is enabled; otherwise every
            // network URL loads in the WebView.
            if (SessionManager.getCartConfig(io.realm.Realm.getDefaultInstance()).isNativeCartEnabled()) {
                if (AppUtils.hasPathSegment(webResourceRequest.getUrl(), "products") && !ExcludedUrlMatcher.isExcluded(webResourceRequest, this.productHandles)) {
                    LoyaltyNavigator.openProductByHandle(this.activity, webResourceRequest.getUrl().getLastPathSegment(), webResourceRequest.getUrl().toString(), this.productHandles, null, false);
                    return true;
                } else if (AppUtils.hasPathSegment(webResourceRequest.getUrl(), "collections") && !ExcludedUrlMatcher.isExcluded(webResourceRequest, this.productHandles)) {
                    LoyaltyNavigator.openCategoryByHandle(this.activity, webResourceRequest.getUrl().getLastPathSegment(), webResourceRequest.getUrl().toString(), this.productHandles, null, false);
                    return true;
                } else if (UrlMatcher.matches(webResourceRequest, "/account/login")) {
                    LoyaltyNavigator.openLoyaltyLogin(this.activity);
                    return true;
                } else if (UrlMatcher.matches(webResourceRequest, "/account/register")) {
                    LoyaltyNavigator.openLoyaltySignUp(this.activity);
                    return true;
                } else if (UrlMatcher.matches(webResourceRequest, "/blogs")) {
                    // Blog links are not loaded in this WebView but opened through
                    // AppUtils.openUrl.
                    AppUtils.openUrl(this.activity, webResourceRequest.getUrl().toString());
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
            }
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        } else {
            // Non-network schemes such as tel: or mailto: go to an external app. A failure such as
            // having no matching app is swallowed, and true keeps the WebView from loading them
            // either way.
            Uri url = webResourceRequest.getUrl();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(url);
                this.activity.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
    }

    /**
     * Reads the completed checkout again, its order included. CheckoutResultFunction keeps the
     * order and finishes the checkout.
     */
    public final void reload() {
        com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(RootQueries.REFRESH_QUERY);
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new CheckoutResultFunction(this));
    }
}
