/*
 * Routes a click to one of five actions picked by the constructor, which stores a type code and
 * the object to act on; onClick switches on the code and casts the target back. The largest branch
 * shares a product from the detail screen. It records the share with the app session and, when
 * enabled, with Firebase. It then builds the share through an AppsFlyer invite link, a downloaded
 * thumbnail bitmap, or a plain-text chooser. The other branches reset a vendor filter, run the
 * header-click handler, open a list item, or show category sort views.
 */
package app.filter.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.StoreCache;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.model.AppSettings;
import model.Product;

import io.realm.Realm;

import com.belrito.R;

import app.share.DeepLinkResponseListener;
import app.share.SessionManager;
import app.share.ShareImageTarget;

public final class MixedClickListener implements View.OnClickListener {
    /**
     * Fixed at a value from 0 to 4 by the constructors; type 4 is handled by the default branch.
     */
    public final int type;
    public final Object target;

    public MixedClickListener(FilterVendorTypeFragment fragment) {
        this.type = 0;
        this.target = fragment;
    }

    public MixedClickListener(Theme1MainTabbarActivity activity) {
        this.type = 1;
        this.target = activity;
    }

    public MixedClickListener(Theme1ProductDetailActivity activity) {
        this.type = 2;
        this.target = activity;
    }

    public MixedClickListener(Theme1ItemListAdapter.ItemListHolder holder) {
        this.type = 3;
        this.target = holder;
    }

    public MixedClickListener(Theme1CategoryFragment fragment) {
        this.type = 4;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Stays empty when no share URL is found, so the shared text then ends with the title and
        // a bare newline.
        String shareUrl = "";
        switch (this.type) {
            case 0:
                FilterVendorTypeFragment vendorFragment = (FilterVendorTypeFragment) this.target;
                ((CommonFiltersActivity) vendorFragment.getActivity()).resetFilter(vendorFragment.filter);
                return;
            case 1:
                Theme1MainTabbarActivity tabbarActivity = (Theme1MainTabbarActivity) this.target;
                AppUtils.handleHeaderClick(tabbarActivity.getContext());
                return;
            case 2:
                Theme1ProductDetailActivity detailActivity = (Theme1ProductDetailActivity) this.target;
                Product product = detailActivity.product;
                String thumbnail = product.getImageUrl();
                StoreCache.getInstance();
                AppSession eventSession = AppSession.getInstance();
                AnalyticsEvent event = eventSession.event;
                String title = product.getTitle();
                AnalyticsEvent.Action shareAction = AnalyticsEvent.Action.SHARE;
                // The session's shared event object is filled in place before sending; value is
                // set to null so nothing from an earlier event carries over.
                event.action = shareAction.toString();
                event.type = AnalyticsEvent.Type.PRODUCT.toString();
                event.label = title;
                event.value = null;
                eventSession.sendEvent(event);
                // Action logging and share tracking use the id passed through AppUtils.extractId,
                // while the Firebase bundle below uses the raw product id.
                AppSession.getInstance().logAction(AppUtils.extractId(product.getId()), shareAction.toString());
                AppSession shareSession = AppSession.getInstance();
                String productId = AppUtils.extractId(product.getId());
                shareSession.trackShare(productId);
                AppSession analyticsSession = AppSession.getInstance();
                if (AppSettings.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    // content_type is added only when it is non-empty; item_id is always added.
                    if (!TextUtils.isEmpty(product.getContentType())) {
                        bundle.putString("content_type", product.getContentType());
                    }
                    bundle.putString("item_id", product.getId());
                    analyticsSession.firebaseAnalytics.logEvent("share", bundle);
                }
                // The three share paths are exclusive: AppsFlyer takes priority, then a thumbnail
                // image share, then plain text.
                if (AppSettings.isAppsFlyerEnabled()) {
                    AppsFlyerLib.getInstance().setAppInviteOneLink(AppSettings.getIntegrationValue("appsflyer", "templateId"));
                    LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                    // This path always uses the regular share URL without checking the
                    // alternate-URL setting; the finished link is handled by
                    // DeepLinkResponseListener.
                    linkGenerator.addParameter("deep_link_value", product.getShareUrl());
                    linkGenerator.setChannel("mobile_share");
                    linkGenerator.generateLink(BelritoApplication.instance.getApplicationContext(), new DeepLinkResponseListener(product, detailActivity));
                    return;
                } else if (thumbnail != null) {
                    String deeplinkUrl;
                    // The app config decides between the alternate and regular share URL; a null
                    // result leaves shareUrl empty.
                    if (SessionManager.getAppConfig(Realm.getDefaultInstance()).useAlternateShareUrl()) {
                        deeplinkUrl = product.getAlternateShareUrl();
                    } else {
                        deeplinkUrl = product.getShareUrl();
                    }
                    if (deeplinkUrl != null) {
                        shareUrl = deeplinkUrl;
                    }
                    // The thumbnail is loaded as a bitmap, cached on disk for both source and
                    // transformed data, and delivered to ShareImageTarget with the product and the
                    // chosen URL.
                    RequestBuilder<Bitmap> bitmapRequest = Glide.with(detailActivity).asBitmap().load(thumbnail);
                    // Decode the share image as ARGB_8888.
                    DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
                    bitmapRequest.format(format);
                    bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    bitmapRequest.into(new ShareImageTarget(product, shareUrl, detailActivity));
                    return;
                } else {
                    String deeplinkUrl;
                    if (SessionManager.getAppConfig(Realm.getDefaultInstance()).useAlternateShareUrl()) {
                        deeplinkUrl = product.getAlternateShareUrl();
                    } else {
                        deeplinkUrl = product.getShareUrl();
                    }
                    if (deeplinkUrl != null) {
                        shareUrl = deeplinkUrl;
                    }
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction("android.intent.action.SEND");
                    // Without a title no text extra is attached, so the URL is not shared either.
                    if (product.getTitle() != null) {
                        sharingIntent.putExtra("android.intent.extra.TEXT", product.getTitle() + "\n" + shareUrl);
                    }
                    sharingIntent.setType("text/plain");
                    // The chooser lets the user pick the receiving app; its title comes from a
                    // string resource.
                    detailActivity.startActivity(Intent.createChooser(sharingIntent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
                    return;
                }
            case 3:
                Theme1ItemListAdapter.ItemListHolder holder = (Theme1ItemListAdapter.ItemListHolder) this.target;
                String[] extras = {""};
                // getAdapterPosition returns -1 when the holder is no longer bound; the
                // one-element extras array and the "itemList" tag are passed to handleItemClick
                // together with that position.
                AppUtils.handleItemClick(holder.adapter.context, holder.adapter.items, holder.getAdapterPosition(), extras, "itemList");
                return;
            default:
                Theme1CategoryFragment categoryFragment = (Theme1CategoryFragment) this.target;
                categoryFragment.showSortViews();
                return;
        }
    }
}
