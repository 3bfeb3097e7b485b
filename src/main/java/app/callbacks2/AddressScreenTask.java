/*
 * Builds the address chooser screen or shows a missing-fields alert, depending on mode. The
 * default mode inflates the layout, binds the views into activity fields, applies fonts and theme
 * colors, and wires the click listeners. The intent extra "from" then decides between the checkout
 * flow and a view-only list opened from review or the account page. In the checkout flow, with
 * local pickup enabled and shipping mode active, a WebView loads the store's checkout page and
 * delivery options are fetched so the shipping and pickup sections can be toggled.
 */
package app.callbacks2;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Customer;
import com.belrito.R;
import app.share.AlertDialogHelper;
import app.share.SessionManager;
import app.shopify.callbacks.ShopifyRequests;
import app.tasks.AddNewAddressClickListener;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.model.TextStyle;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import io.realm.Realm;

import java.util.HashMap;

public final class AddressScreenTask implements Runnable {
    public final int mode;
    public final CommonChooseAdressActivity activity;

    public AddressScreenTask(CommonChooseAdressActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
                // Mode 0 only tells the user that required address fields are missing; it changes
                // no view state.
                alertDialogHelper.showMessage(activity.getString(R.string.address_required_fields_text), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            }
            default: {
                // The layout must be set before initScreen and every findViewById below, otherwise
                // the lookups return null and the later uses of these fields fail.
                activity.setContentView(R.layout.activity_choose_address);
                activity.initScreen();
                activity.pickupAndShippingSectionRootLy = (LinearLayout) activity.findViewById(R.id.pickupAndShippingSectionRootLy);
                activity.pickUpListRootLy = (LinearLayout) activity.findViewById(R.id.pickUpListRootLy);
                activity.sectionShippingLy = (LinearLayout) activity.findViewById(R.id.sectionShippingLy);
                activity.sectionPickUpLy = (LinearLayout) activity.findViewById(R.id.sectionPickUpLy);
                activity.pickUpListRv = (RecyclerView) activity.findViewById(R.id.pickUpListRv);
                activity.sectionShippingIv = (ImageView) activity.findViewById(R.id.sectionShippingIv);
                activity.sectionPickupIv = (ImageView) activity.findViewById(R.id.sectionPickupIv);
                activity.sectionShippingTv = (BelritoTextView) activity.findViewById(R.id.sectionShippingTv);
                activity.sectionPickupTv = (BelritoTextView) activity.findViewById(R.id.sectionPickupTv);
                // MEDIUM is reused for the section labels, title, button and tab labels; only the
                // add-address label gets DEFAULT.
                TextStyle textStyle = TextStyle.MEDIUM;
                activity.sectionShippingTv.applyFont(activity, AppUtils.getFont(activity, textStyle.toString()));
                activity.sectionPickupTv.applyFont(activity, AppUtils.getFont(activity, textStyle.toString()));
                activity.addressRecycler = (RecyclerView) activity.findViewById(R.id.address_recycler);
                activity.addNewLy = (LinearLayout) activity.findViewById(R.id.add_new);
                activity.backIv = (ImageView) activity.findViewById(R.id.backIv);
                activity.nextBtn = (BelritoButton) activity.findViewById(R.id.nextBtn);
                activity.addAddressTv = (BelritoTextView) activity.findViewById(R.id.add_address_tv);
                activity.titleTv = (BelritoTextView) activity.findViewById(R.id.titleTv);
                activity.scrollView = (NestedScrollView) activity.findViewById(R.id.scrollView);
                activity.progressBar = (ShopneyProgressBar) activity.findViewById(R.id.progressBar);
                activity.tabBar = (LinearLayout) activity.findViewById(R.id.tab_bar);
                activity.shippingTv = (BelritoTextView) activity.findViewById(R.id.shippingTv);
                activity.paymentTv = (BelritoTextView) activity.findViewById(R.id.paymentTv);
                activity.reviewTv = (BelritoTextView) activity.findViewById(R.id.reviewTv);
                activity.paymentLayout = (RelativeLayout) activity.findViewById(R.id.payment_layout);
                activity.shippingLogo = (ImageView) activity.findViewById(R.id.shipping_logo);
                // Shipping mode keeps the shipping title text as it is, while billing mode
                // upper-cases its title text.
                if (activity.isShippingMode()) {
                    activity.titleTv.setText(activity.getString(R.string.checkout_header_title_address_shipping_info));
                } else {
                    activity.titleTv.setText(activity.getString(R.string.checkout_header_title_address_billing_info).toUpperCase());
                }
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null) {
                    // from is stored on the activity so that the checks further down read the same
                    // value; when there are no extras, from keeps whatever value the activity
                    // already held.
                    activity.from = extras.getString("from");
                    String from = activity.from;
                    // Opening from review or MY_ACCOUNT gives a view-only list: the next button
                    // and the checkout tab bar are hidden and the scroll view's margins are set to
                    // zero.
                    if (from != null && (from.equals("review") || activity.from.equals("MY_ACCOUNT"))) {
                        activity.nextBtn.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.scrollView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        activity.scrollView.setLayoutParams(layoutParams);
                        activity.backIv.setOnClickListener(new AddressTabClickListener(activity, 0));
                        activity.tabBar.setVisibility(View.GONE);
                        if (activity.from.equals("MY_ACCOUNT")) {
                            activity.titleTv.setText(activity.getString(R.string.my_profile_action_button_title_address_book));
                        }
                    }
                    // The address_list analytics event is logged only for the account entry point,
                    // not for review.
                    if ("MY_ACCOUNT".equals(activity.from)) {
                        AppSession.getInstance().logEvent("address_list", null);
                    }
                }
                activity.addressRecycler.setNestedScrollingEnabled(false);
                int defaultFont = AppUtils.getFont(activity, TextStyle.DEFAULT.toString());
                int mediumFont = AppUtils.getFont(activity, textStyle.toString());
                activity.titleTv.applyFont(activity, mediumFont);
                activity.addAddressTv.applyFont(activity, defaultFont);
                activity.nextBtn.applyFont(activity, mediumFont);
                activity.nextBtn.setSpacing(0.075f);
                // The next button takes its text color and background tint from the theme values
                // AppUtils returns.
                activity.nextBtn.setTextColor(AppUtils.getButtonTextColor());
                AppUtils.setBackgroundTint(activity.nextBtn, AppUtils.getThemeColor());
                activity.addNewLy.setOnClickListener(new AddNewAddressClickListener(activity));
                activity.nextBtn.setOnClickListener(new com.google.android.exoplayer2.ui.AddressNextClickListener(activity));
                activity.backIv.setOnClickListener(new AddressTabClickListener(activity, 0));
                // The add-new row starts hidden.
                activity.addNewLy.setVisibility(View.GONE);
                int tabFont = AppUtils.getFont(activity, textStyle.toString());
                activity.shippingTv.applyFont(activity, tabFont);
                activity.paymentTv.applyFont(activity, tabFont);
                activity.reviewTv.applyFont(activity, tabFont);
                activity.titleTv.applyFont(activity, tabFont);
                int themeColor = AppUtils.getThemeColor();
                // In billing mode the first tab switches to the billing icon and label; in either
                // mode that icon and label are then tinted with the theme color.
                if (!activity.isShippingMode()) {
                    activity.shippingLogo.setImageDrawable(activity.getResources().getDrawable(R.drawable.checkout_billing, activity.getTheme()));
                    activity.shippingTv.setText(activity.getString(R.string.checkout_title_billing).toUpperCase());
                }
                // SRC_ATOP paints the theme color only over the icon's opaque pixels, so its shape
                // is kept.
                activity.shippingLogo.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                activity.shippingTv.setTextColor(themeColor);
                // Moves the payment tab to the end of the tab bar
                if (!SessionManager.getAppConfig(Realm.getDefaultInstance()).keepPaymentTabPosition()) {
                    // Removing first and re-adding at getChildCount() puts the view last; for
                    // example, children A, payment, B become A, B, payment.
                    activity.tabBar.removeView(activity.paymentLayout);
                    activity.tabBar.addView(activity.paymentLayout, activity.tabBar.getChildCount());
                }
                // Addresses are requested before the pickup setup, whichever section ends up
                // visible.
                activity.loadAddresses();
                String source = activity.from;
                // Only the checkout flow, where from is null or any value other than MY_ACCOUNT or
                // review, can show the shipping/pickup switch; the other entry points hide that
                // section.
                if (source == null || (!source.equals("MY_ACCOUNT") && !activity.from.equals("review"))) {
                    if (SessionManager.getAppConfig(Realm.getDefaultInstance()).isLocalPickupEnabled() && activity.isShippingMode()) {
                        // The WebView is created here without being added to a layout; it loads
                        // the checkout page with JavaScript and DOM storage turned on, and
                        // AddressWebViewClient receives its page events.
                        activity.checkoutWebView = new WebView(activity);
                        activity.checkoutWebView.getSettings().setJavaScriptEnabled(true);
                        activity.checkoutWebView.getSettings().setDomStorageEnabled(true);
                        String webUrl = (String) BelritoApplication.instance.checkout.get("webUrl");
                        StringBuilder urlBuilder = new StringBuilder();
                        urlBuilder.append(webUrl);
                        // The step is appended with &, so webUrl is expected to already carry a
                        // query string; for example a URL ending in ?key=abc becomes
                        // ?key=abc&step=contact_information.
                        urlBuilder.append("&step=contact_information");
                        String checkoutUrl = urlBuilder.toString();
                        activity.checkoutWebView.setWebViewClient(new AddressWebViewClient(activity));
                        Customer customer = SessionManager.getCustomer(Realm.getDefaultInstance());
                        // A logged-in customer's token is sent as the
                        // X-Shopify-Customer-Access-Token header; without a token, all WebView
                        // cookies are removed and flushed first, so no earlier session's cookies
                        // go with the request.
                        if (customer != null && !TextUtils.isEmpty(customer.getAccessToken())) {
                            String accessToken = customer.getAccessToken();
                            HashMap headers = new HashMap();
                            headers.put("X-Shopify-Customer-Access-Token", accessToken);
                            activity.checkoutWebView.loadUrl(checkoutUrl, headers);
                        } else {
                            CookieManager.getInstance().removeAllCookies(null);
                            CookieManager.getInstance().flush();
                            activity.checkoutWebView.loadUrl(checkoutUrl);
                        }
                        // The pickup list starts hidden, with an adapter given null as its second
                        // argument along with the WebView; delivery options are then fetched with
                        // DeliveryOptionsCallback as the receiver.
                        activity.pickupAndShippingSectionRootLy.setVisibility(View.VISIBLE);
                        activity.pickUpListRv.setVisibility(View.GONE);
                        activity.pickUpListRv.setLayoutManager(new LinearLayoutManager(activity));
                        activity.pickUpListRv.setAdapter(new LocalPickUpAdapter(activity, null, activity.checkoutWebView));
                        ShopifyRequests.fetchDeliveryOptions(activity, new DeliveryOptionsCallback(activity));
                        // selectedDeliveryTab lives on the application, so the last chosen section
                        // is restored: 0 shows the address scroll view, and any other value shows
                        // the pickup list, with the matching header selected.
                        if (BelritoApplication.instance.selectedDeliveryTab == 0) {
                            activity.scrollView.setVisibility(View.VISIBLE);
                            activity.pickUpListRootLy.setVisibility(View.GONE);
                            activity.selectSection(activity.sectionShippingIv, activity.sectionShippingTv);
                            activity.deselectSection(activity.sectionPickupIv, activity.sectionPickupTv);
                        } else {
                            activity.scrollView.setVisibility(View.GONE);
                            activity.pickUpListRootLy.setVisibility(View.VISIBLE);
                            activity.selectSection(activity.sectionPickupIv, activity.sectionPickupTv);
                            activity.deselectSection(activity.sectionShippingIv, activity.sectionShippingTv);
                        }
                        activity.sectionShippingLy.setOnClickListener(new AddressTabClickListener(activity, 1));
                        activity.sectionPickUpLy.setOnClickListener(new AddressTabClickListener(activity, 2));
                        return;
                    }
                    // When local pickup is disabled or the screen is in billing mode, the
                    // shipping/pickup switch is hidden and only the address list remains.
                    activity.pickupAndShippingSectionRootLy.setVisibility(View.GONE);
                    return;
                }
                activity.pickupAndShippingSectionRootLy.setVisibility(View.GONE);
                return;
            }
        }
    }
}
