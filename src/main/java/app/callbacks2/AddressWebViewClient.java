/*
 * Watches the checkout page in the address screen's web view and advances the native flow from the
 * URL of each finished page. A payment or shipping-method step hides the progress bar and calls
 * continueWithAddress with an empty string. A contact-information step clicks the pickup delivery
 * option by script, then posts a UiUpdateRunnable to the UI thread once the script returns. Any
 * other URL gets only the default handling.
 */
package app.callbacks2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonChooseAdressActivity;

public class AddressWebViewClient extends WebViewClient {
    public final CommonChooseAdressActivity activity;

    public AddressWebViewClient(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, final String url) {

        // These are plain substring tests, so "...?step=shipping_method" takes the first branch; a
        // URL containing both kinds of step text also takes the first branch.
        if (url.contains("step=payment") || url.contains("step=shipping_method")) {
            activity.progressBar.setVisibility(View.GONE);
            activity.continueWithAddress("");
        } else if (url.contains("step=contact_information")) {
            // Selects the pickup delivery option on the contact step
            activity.checkoutWebView.evaluateJavascript(
                    "document.querySelector(\"#checkout_id_delivery-pickup\").click()", new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                            // The script's returned value is ignored; the callback only schedules
                            // the UI update after the click script has finished.
                            activity.runOnUiThread(new androidx.appcompat.widget.UiUpdateRunnable(activity));
                        }
                    });
        }
        super.onPageFinished(view, url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    /** Runs the checkout page's scripts for a client; ValueReceiver takes their answers. */
    public static final class ScriptRunner {
        public final AddressWebViewClient client;

        public ScriptRunner(AddressWebViewClient client) {
            this.client = client;
        }
    }
}
