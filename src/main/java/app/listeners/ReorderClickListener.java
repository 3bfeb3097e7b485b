package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.StoreCache;

import app.analytics.CustomerProfile;
import app.analytics.KlaviyoTracker;
import app.analytics.OrderPayload;
import app.callbacks3.CallbackDispatcher;
import app.shopify.callbacks.CartSession;
import app.share.SessionManager;
import app.tracking.ProductEventTracker;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.realm.Realm;

import com.shopify.graphql.support.ID;

import app.model.AppSettings;
import model.LinkObject;
import app.model.ProductVariant2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Click handler for an order row. Mode 0 sends reorder analytics and rebuilds the cart from the
 * order's line items. Every other mode opens the order.
 */
public final class ReorderClickListener implements View.OnClickListener {
    public final OrderShopifyAdapter adapter;
    public final com.shopify.buy3.Storefront.Order order;
    public final int mode;
    public ReorderClickListener(OrderShopifyAdapter orderShopifyAdapter, com.shopify.buy3.Storefront.Order order, int mode) {
        this.mode = mode;
        this.adapter = orderShopifyAdapter;
        this.order = order;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                com.belrito.base.adapter.OrderShopifyAdapter orderShopifyAdapter = this.adapter;
                com.shopify.buy3.Storefront.Order order = this.order;
                Objects.requireNonNull(orderShopifyAdapter);
                // The analytics below run only when getTotalPrice().getAmount() is non-empty. The cart rebuild after
                // them runs either way.
                if (order.getTotalPrice() != null && !TextUtils.isEmpty(order.getTotalPrice().getAmount())) {
                    StoreCache storeCache = StoreCache.getInstance();
                    Objects.requireNonNull(storeCache);
                    if (order.getTotalPrice() != null && order.getTotalPrice().getAmount() != null) {
                        AppSession appSession = AppSession.getInstance();
                        // Float.parseFloat throws NumberFormatException on a non-numeric string,
                        // which ends the click before the cart is rebuilt.
                        Float value = Float.parseFloat(order.getTotalPrice().getAmount());
                        Float f = value == null ? Float.valueOf(0.0f) : value;
                        AnalyticsEvent session = appSession.event;
                        Objects.requireNonNull(session);
                        // The session's shared AnalyticsEvent is reused, and these four fields
                        // replace what the previous event left in them before it is sent.
                        session.action = AnalyticsEvent.Action.ORDER_REORDER.toString();
                        session.category = AnalyticsEvent.Category.ORDER.toString();
                        session.value = f;
                        session.platform = "ANDROID";
                        appSession.sendEvent(session);
                    }
                    if (AppSettings.isKlaviyoEnabled()) {
                        JSONObject reorderEvent = null;
                        try {
                            // The event carries the order under "properties" and the current
                            // customer profile under "customer_properties".
                            JSONObject linkObject = KlaviyoTracker.createEvent("Reorder Clicked");
                            linkObject.put("properties", KlaviyoTracker.toJsonObject(new OrderPayload(order)));
                            linkObject.put("customer_properties", KlaviyoTracker.toJsonObject(new CustomerProfile()));
                            reorderEvent = linkObject;

                        } catch (Exception e) {
                            // the event is passed on as null when it can't be built
                        }
                        KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(reorderEvent));
                    }
                    AppSession productTrackingSession = AppSession.getInstance();
                    Objects.requireNonNull(productTrackingSession);
                    if (AppSettings.isProductTrackingEnabled()) {
                        // Line items without getVariant() are skipped here and in every loop below, because
                        // each value sent is read from getVariant().
                        for (com.shopify.buy3.Storefront.OrderLineItemEdge lineItemEdge : order.getLineItems().getEdges()) {
                            com.shopify.buy3.Storefront.OrderLineItem lineItem = lineItemEdge.getNode();
                            if (lineItem.getVariant() != null) {
                                ProductVariant2 variant = SessionManager.findVariant(Realm.getDefaultInstance(), lineItem.getVariant().getId().id);
                                String value2 = lineItem.getTitle();
                                // The variant name is getTitle() followed by each selected option value
                                // joined with "-". For example, "Shirt" with Red and M gives
                                // "Shirt-Red-M". Without a stored variant it is getTitle() alone.
                                StringBuilder sb = new StringBuilder();
                                sb.append(value2);
                                if (variant != null) {
                                    for (LinkObject option : variant.getSelectedOptions()) {
                                        sb.append("-");
                                        sb.append(option.getValue());
                                    }
                                }
                                String productId = String.valueOf(AppUtils.getNumericId(lineItem.getVariant().getId()));
                                Float price = AppUtils.toFloat(lineItem.getOriginalTotalPrice().getAmount());
                                // An item counts as on sale only when getCompareAtPrice() is present and its value
                                // is not 0. Otherwise the sale price goes out as null.
                                Boolean isOnSale = (lineItem.getVariant().getCompareAtPrice() == null || AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount()) == 0.0f) ? false : true;
                                // The price is rounded to a whole number, so 19.6 is sent as 20.
                                ProductEventTracker.getInstance().trackProductEvent(productId, sb.toString(), lineItem.getQuantity(), Math.round(price), isOnSale ? Double.valueOf(AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount())) : null, order.getCurrencyCode().toString(), "reOrder", BelritoApplication.instance.getBasketId(), null);
                            }
                        }
                    }
                    AppSession adjustSession = AppSession.getInstance();
                    Objects.requireNonNull(adjustSession);
                    // Nothing is sent to Adjust when no token map is loaded, even if Adjust is
                    // enabled.
                    if (AppSettings.isAdjustEnabled() && adjustSession.adjustEventTokens != null) {
                        AdjustEvent adjustEvent = new AdjustEvent(adjustSession.adjustEventTokens.get("order_reordered"));
                        for (com.shopify.buy3.Storefront.OrderLineItemEdge lineItemEdge : order.getLineItems().getEdges()) {
                            com.shopify.buy3.Storefront.OrderLineItem lineItem = lineItemEdge.getNode();
                            if (lineItem.getVariant() == null) {
                                continue;
                            }
                            ProductVariant2 variant2 = SessionManager.findVariant(Realm.getDefaultInstance(), lineItem.getVariant().getId().id);
                            String value3 = lineItem.getTitle();
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(value3);
                            if (variant2 != null) {
                                for (LinkObject option2 : variant2.getSelectedOptions()) {
                                    sb2.append("-");
                                    sb2.append(option2.getValue());
                                }
                            }
                            String productId2 = String.valueOf(AppUtils.getNumericId(lineItem.getVariant().getId()));
                            Float price2 = AppUtils.toFloat(lineItem.getOriginalTotalPrice().getAmount());
                            Boolean isOnSale2 = (lineItem.getVariant().getCompareAtPrice() == null || AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount()) == 0.0f) ? false : true;
                            // Each value is added as both a callback and a partner parameter under
                            // the same key.
                            adjustEvent.addCallbackParameter("productId", productId2);
                            adjustEvent.addPartnerParameter("productId", productId2);
                            adjustEvent.addCallbackParameter("variantName", sb2.toString());
                            adjustEvent.addPartnerParameter("variantName", sb2.toString());
                            adjustEvent.addCallbackParameter("quantity", String.valueOf(lineItem.getQuantity()));
                            adjustEvent.addPartnerParameter("quantity", String.valueOf(lineItem.getQuantity()));
                            // The rounded price is widened to double, so 19.6 is sent as the text
                            // "20.0".
                            adjustEvent.addCallbackParameter("price", String.valueOf(Double.valueOf((double) Math.round(price2))));
                            adjustEvent.addPartnerParameter("price", String.valueOf(Double.valueOf((double) Math.round(price2))));
                            // For an item not on sale, String.valueOf of the null Double sends the
                            // text "null".
                            adjustEvent.addCallbackParameter("salePrice", String.valueOf(isOnSale2 ? Double.valueOf(AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount())) : null));
                            adjustEvent.addPartnerParameter("salePrice", String.valueOf(isOnSale2 ? Double.valueOf(AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount())) : null));
                            adjustEvent.addCallbackParameter("currency", order.getCurrencyCode().toString());
                            adjustEvent.addPartnerParameter("currency", order.getCurrencyCode().toString());
                            adjustEvent.addCallbackParameter("origin", "reOrder");
                            adjustEvent.addPartnerParameter("origin", "reOrder");
                            String basketId = BelritoApplication.instance.getBasketId();
                            adjustEvent.addCallbackParameter("basketId", basketId);
                            adjustEvent.addPartnerParameter("basketId", basketId);
                            // trackEvent is called once per line item, always with the same event
                            // object.
                            Adjust.trackEvent(adjustEvent);
                        }
                    }
                    AppSession branchSession = AppSession.getInstance();
                    Objects.requireNonNull(branchSession);
                    if (AppSettings.isBranchEnabled()) {
                        BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
                        for (com.shopify.buy3.Storefront.OrderLineItemEdge lineItemEdge : order.getLineItems().getEdges()) {
                            com.shopify.buy3.Storefront.OrderLineItem lineItem = lineItemEdge.getNode();
                            if (lineItem.getVariant() == null) {
                                continue;
                            }
                            ProductVariant2 variant3 = SessionManager.findVariant(Realm.getDefaultInstance(), lineItem.getVariant().getId().id);
                            String value4 = lineItem.getTitle();
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(value4);
                            if (variant3 != null) {
                                for (LinkObject option3 : variant3.getSelectedOptions()) {
                                    sb3.append("-");
                                    sb3.append(option3.getValue());
                                }
                            }
                            String productId3 = String.valueOf(AppUtils.getNumericId(lineItem.getVariant().getId()));
                            Float price3 = AppUtils.toFloat(lineItem.getOriginalTotalPrice().getAmount());
                            Boolean isOnSale3 = (lineItem.getVariant().getCompareAtPrice() == null || AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount()) == 0.0f) ? false : true;
                            // One BranchUniversalObject is refilled for each line item rather than
                            // created per item.
                            branchUniversalObject.title_ = "order_reorder";
                            branchUniversalObject.canonicalIdentifier_ = productId3;
                            branchUniversalObject.indexMode_ = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                            branchUniversalObject.localIndexMode_ = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                            ContentMetadata metadata = new ContentMetadata();
                            // Without a stored variant the product id comes from the order's line item.
                            String value5 = AppUtils.extractId(variant3 != null ? variant3.getVariantProductId() : lineItem.getVariant().getProduct().getId().id);
                            metadata.customMetadata.put("productId", value5);
                            metadata.customMetadata.put("origin", "reOrder");
                            metadata.contentSchema = io.branch.referral.util.BranchContentSchema.COMMERCE_PRODUCT;
                            // The quantity is stored as a double, so 3 becomes 3.0.
                            metadata.quantity = (double) lineItem.getQuantity().intValue();
                            metadata.productVariant = sb3.toString();
                            metadata.price = Double.valueOf((double) Math.round(price3));
                            metadata.currencyType = io.branch.referral.util.CurrencyType.valueOf(order.getCurrencyCode().toString());
                            branchUniversalObject.metadata_ = metadata;
                            BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE);
                            BranchUniversalObject[] branchUniversalObjectArr = {branchUniversalObject};
                            Collections.addAll(event.buoList, branchUniversalObjectArr);
                            event.addCustomDataProperty(io.branch.referral.Defines.Jsonkey.TransactionID.getKey(), BelritoApplication.instance.getBasketId());
                            event.setDescription("order_created");
                            event.setCurrency(io.branch.referral.util.CurrencyType.valueOf(BelritoApplication.instance.getShop().currencyCode));
                            event.logEvent(BelritoApplication.instance.getApplicationContext());
                        }
                    }
                    // Order-level events need an order id. Without one, only the per-item events
                    // above are sent.
                    if (order.getId() != null) {
                        String value6 = AppUtils.extractId(order.getId().id);
                        AppSession trackSession = AppSession.getInstance();
                        trackSession.trackOrderEvent(value6, "order_reorder");
                        AppSession logSession = AppSession.getInstance();
                        logSession.logOrderEvent(value6, "order_reorder");
                        AppSession recordSession = AppSession.getInstance();
                        recordSession.recordOrderEvent(value6, "order_reorder");
                    }
                }
                // The cart is cleared first, so the reorder replaces the cart's contents instead
                // of adding to them.
                List<com.shopify.buy3.Storefront.OrderLineItemEdge> lineItems = order.getLineItems().getEdges();
                ArrayList<ID> arrayList = new ArrayList<>();
                BelritoApplication.instance.clearCart();
                for (com.shopify.buy3.Storefront.OrderLineItemEdge lineItemEdge : lineItems) {
                    if (lineItemEdge.getNode().getVariant() != null) {
                        // Each product id is collected for the fetch while its variant is added
                        // with the ordered quantity.
                        arrayList.add(new ID(lineItemEdge.getNode().getVariant().getProduct().getId().id));
                        BelritoApplication.instance.addToCart(AppUtils.toVariantId(lineItemEdge.getNode().getVariant().getId().id), lineItemEdge.getNode().getQuantity());
                    }
                }
                // 0 is View.VISIBLE, so the loading view shows before the product fetch starts.
                orderShopifyAdapter.loadingView.setVisibility(0);
                CartSession.fetchProducts(new CallbackDispatcher(orderShopifyAdapter), arrayList);
                return;
            }
            // Mode 1 and any other value both open the order.
            case 1:
                this.adapter.openOrder(this.order);
                return;
                default: this.adapter.openOrder(this.order);
                return;
        }
    }
}
