/*
 * Handles a click on an order row: mode 0 reorders it and any other mode opens it through the
 * adapter. When the order's total amount is non-empty, a reorder first sends an event to the app's
 * own analytics session. It then reports to Klaviyo, product tracking, Adjust and Branch, each
 * behind its own AppSettings flag, and, if the order has an id, logs that id three ways on
 * AppSession. Last, it empties the cart, adds each line item that has a variant, shows the
 * adapter's loading view and asks CartSession to fetch the matching products.
 */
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

public final class ReorderClickListener implements View.OnClickListener {
    public final OrderShopifyAdapter adapter;
    public final com.shopify.buy3.Storefront.Order order;
    public final int mode;
    public ReorderClickListener(OrderShopifyAdapter adapter, com.shopify.buy3.Storefront.Order order, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.order = order;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // requireNonNull throws NullPointerException on a null adapter before any tracking
                // or cart change.
                Objects.requireNonNull(adapter);
                // The analytics below run only when getTotalPrice().getAmount() is non-empty. The cart rebuild after
                // them runs either way.
                if (order.getTotalPrice() != null && !TextUtils.isEmpty(order.getTotalPrice().getAmount())) {
                    StoreCache storeCache = StoreCache.getInstance();
                    Objects.requireNonNull(storeCache);
                    if (order.getTotalPrice() != null && order.getTotalPrice().getAmount() != null) {
                        AppSession appSession = AppSession.getInstance();
                        // Float.parseFloat throws NumberFormatException for a non-numeric amount;
                        // nothing here catches it, so the click stops before the cart is rebuilt.
                        Float value = Float.parseFloat(order.getTotalPrice().getAmount());
                        Float amount = value == null ? Float.valueOf(0.0f) : value;
                        // The event object is the one held by the session, so these assignments
                        // change that shared object before sendEvent sends it.
                        AnalyticsEvent event = appSession.event;
                        Objects.requireNonNull(event);
                        event.action = AnalyticsEvent.Action.ORDER_REORDER.toString();
                        event.category = AnalyticsEvent.Category.ORDER.toString();
                        event.value = amount;
                        event.platform = "ANDROID";
                        appSession.sendEvent(event);
                    }
                    // The Klaviyo event is named "Reorder Clicked" and carries the order and the
                    // current customer as its two property objects.
                    if (AppSettings.isKlaviyoEnabled()) {
                        JSONObject reorderEvent = null;
                        try {
                            // reorderEvent is assigned only after both put calls succeed, so a
                            // partly filled event is never sent.
                            JSONObject event = KlaviyoTracker.createEvent("Reorder Clicked");
                            event.put("properties", KlaviyoTracker.toJsonObject(new OrderPayload(order)));
                            event.put("customer_properties", KlaviyoTracker.toJsonObject(new CustomerProfile()));
                            reorderEvent = event;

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
                                // The stored variant is looked up by the raw variant id string;
                                // without one, only the variant name gets shorter.
                                ProductVariant2 variant = SessionManager.findVariant(Realm.getDefaultInstance(), lineItem.getVariant().getId().id);
                                String title = lineItem.getTitle();
                                // The variant name is getTitle() followed by each selected option value
                                // joined with "-". For example, "Shirt" with Red and M gives
                                // "Shirt-Red-M". Without a stored variant it is getTitle() alone.
                                StringBuilder variantName = new StringBuilder();
                                variantName.append(title);
                                if (variant != null) {
                                    for (LinkObject option : variant.getSelectedOptions()) {
                                        variantName.append("-");
                                        variantName.append(option.getValue());
                                    }
                                }
                                // productId is the numeric part of the variant id, not of the
                                // product id.
                                String productId = String.valueOf(AppUtils.getNumericId(lineItem.getVariant().getId()));
                                // price is the line's original total, not a unit price, and is
                                // rounded with Math.round before sending: a total of 39.60 for
                                // quantity 2 goes out as 40.
                                Float price = AppUtils.toFloat(lineItem.getOriginalTotalPrice().getAmount());
                                // An item counts as on sale only when getCompareAtPrice() is present and its value
                                // is not 0. Otherwise the sale price goes out as null.
                                Boolean isOnSale = (lineItem.getVariant().getCompareAtPrice() == null || AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount()) == 0.0f) ? false : true;
                                // The sale price sent is the compare-at amount, so a compare-at of
                                // 25.00 goes out as 25.0; the basket id comes from the application
                                // and the last argument is null.
                                ProductEventTracker.getInstance().trackProductEvent(productId, variantName.toString(), lineItem.getQuantity(), Math.round(price), isOnSale ? Double.valueOf(AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount())) : null, order.getCurrencyCode().toString(), "reOrder", BelritoApplication.instance.getBasketId(), null);
                            }
                        }
                    }
                    AppSession adjustSession = AppSession.getInstance();
                    Objects.requireNonNull(adjustSession);
                    // Adjust reporting needs both the flag and a loaded token map; its token is
                    // looked up under "order_reordered".
                    if (AppSettings.isAdjustEnabled() && adjustSession.adjustEventTokens != null) {
                        // One AdjustEvent, built before the loop, is shared by all items; each
                        // pass adds that item's parameters to it and calls trackEvent on it again.
                        AdjustEvent adjustEvent = new AdjustEvent(adjustSession.adjustEventTokens.get("order_reordered"));
                        for (com.shopify.buy3.Storefront.OrderLineItemEdge lineItemEdge : order.getLineItems().getEdges()) {
                            com.shopify.buy3.Storefront.OrderLineItem lineItem = lineItemEdge.getNode();
                            if (lineItem.getVariant() == null) {
                                continue;
                            }
                            // Name, id, price and sale flag are derived here exactly as in the
                            // product tracking loop above.
                            ProductVariant2 variant = SessionManager.findVariant(Realm.getDefaultInstance(), lineItem.getVariant().getId().id);
                            String title = lineItem.getTitle();
                            StringBuilder variantName = new StringBuilder();
                            variantName.append(title);
                            if (variant != null) {
                                for (LinkObject option : variant.getSelectedOptions()) {
                                    variantName.append("-");
                                    variantName.append(option.getValue());
                                }
                            }
                            String productId = String.valueOf(AppUtils.getNumericId(lineItem.getVariant().getId()));
                            Float price = AppUtils.toFloat(lineItem.getOriginalTotalPrice().getAmount());
                            Boolean isOnSale = (lineItem.getVariant().getCompareAtPrice() == null || AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount()) == 0.0f) ? false : true;
                            adjustEvent.addCallbackParameter("productId", productId);
                            adjustEvent.addPartnerParameter("productId", productId);
                            adjustEvent.addCallbackParameter("variantName", variantName.toString());
                            adjustEvent.addPartnerParameter("variantName", variantName.toString());
                            adjustEvent.addCallbackParameter("quantity", String.valueOf(lineItem.getQuantity()));
                            adjustEvent.addPartnerParameter("quantity", String.valueOf(lineItem.getQuantity()));
                            // The rounded total is sent as double text: 39.6 becomes "40.0".
                            adjustEvent.addCallbackParameter("price", String.valueOf(Double.valueOf((double) Math.round(price))));
                            adjustEvent.addPartnerParameter("price", String.valueOf(Double.valueOf((double) Math.round(price))));
                            // With no sale, String.valueOf of the null Double gives the text
                            // "null" as the parameter value.
                            adjustEvent.addCallbackParameter("salePrice", String.valueOf(isOnSale ? Double.valueOf(AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount())) : null));
                            adjustEvent.addPartnerParameter("salePrice", String.valueOf(isOnSale ? Double.valueOf(AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount())) : null));
                            adjustEvent.addCallbackParameter("currency", order.getCurrencyCode().toString());
                            adjustEvent.addPartnerParameter("currency", order.getCurrencyCode().toString());
                            adjustEvent.addCallbackParameter("origin", "reOrder");
                            adjustEvent.addPartnerParameter("origin", "reOrder");
                            String basketId = BelritoApplication.instance.getBasketId();
                            adjustEvent.addCallbackParameter("basketId", basketId);
                            adjustEvent.addPartnerParameter("basketId", basketId);
                            Adjust.trackEvent(adjustEvent);
                        }
                    }
                    AppSession branchSession = AppSession.getInstance();
                    Objects.requireNonNull(branchSession);
                    if (AppSettings.isBranchEnabled()) {
                        // One BranchUniversalObject serves every item; each pass overwrites its
                        // fields and metadata, then logs a new BranchEvent for that item.
                        BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
                        for (com.shopify.buy3.Storefront.OrderLineItemEdge lineItemEdge : order.getLineItems().getEdges()) {
                            com.shopify.buy3.Storefront.OrderLineItem lineItem = lineItemEdge.getNode();
                            if (lineItem.getVariant() == null) {
                                continue;
                            }
                            ProductVariant2 variant = SessionManager.findVariant(Realm.getDefaultInstance(), lineItem.getVariant().getId().id);
                            String title = lineItem.getTitle();
                            StringBuilder variantName = new StringBuilder();
                            variantName.append(title);
                            if (variant != null) {
                                for (LinkObject option : variant.getSelectedOptions()) {
                                    variantName.append("-");
                                    variantName.append(option.getValue());
                                }
                            }
                            String productId = String.valueOf(AppUtils.getNumericId(lineItem.getVariant().getId()));
                            Float price = AppUtils.toFloat(lineItem.getOriginalTotalPrice().getAmount());
                            Boolean isOnSale = (lineItem.getVariant().getCompareAtPrice() == null || AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount()) == 0.0f) ? false : true;
                            // Each item's object is titled order_reorder and identified by the
                            // variant's numeric id.
                            branchUniversalObject.title_ = "order_reorder";
                            branchUniversalObject.canonicalIdentifier_ = productId;
                            branchUniversalObject.indexMode_ = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                            branchUniversalObject.localIndexMode_ = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                            ContentMetadata metadata = new ContentMetadata();
                            // Without a stored variant the product id comes from the order's line item.
                            String variantProductId = AppUtils.extractId(variant != null ? variant.getVariantProductId() : lineItem.getVariant().getProduct().getId().id);
                            metadata.customMetadata.put("productId", variantProductId);
                            metadata.customMetadata.put("origin", "reOrder");
                            metadata.contentSchema = io.branch.referral.util.BranchContentSchema.COMMERCE_PRODUCT;
                            // Quantity goes in as a double, so 2 becomes 2.0.
                            metadata.quantity = (double) lineItem.getQuantity().intValue();
                            metadata.productVariant = variantName.toString();
                            metadata.price = Double.valueOf((double) Math.round(price));
                            // CurrencyType.valueOf throws IllegalArgumentException when the
                            // order's currency code names no enum constant.
                            metadata.currencyType = io.branch.referral.util.CurrencyType.valueOf(order.getCurrencyCode().toString());
                            branchUniversalObject.metadata_ = metadata;
                            BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE);
                            BranchUniversalObject[] branchUniversalObjectArr = {branchUniversalObject};
                            Collections.addAll(event.buoList, branchUniversalObjectArr);
                            // The transaction id is the current basket id, and the event currency
                            // comes from the shop, while the metadata uses the order's currency.
                            event.addCustomDataProperty(io.branch.referral.Defines.Jsonkey.TransactionID.getKey(), BelritoApplication.instance.getBasketId());
                            event.setDescription("order_created");
                            event.setCurrency(io.branch.referral.util.CurrencyType.valueOf(BelritoApplication.instance.getShop().currencyCode));
                            event.logEvent(BelritoApplication.instance.getApplicationContext());
                        }
                    }
                    // The same extractId result is passed to all three AppSession calls, under the
                    // same action name.
                    if (order.getId() != null) {
                        String orderId = AppUtils.extractId(order.getId().id);
                        AppSession.getInstance().trackOrderEvent(orderId, "order_reorder");
                        AppSession.getInstance().logOrderEvent(orderId, "order_reorder");
                        AppSession.getInstance().recordOrderEvent(orderId, "order_reorder");
                    }
                }
                List<com.shopify.buy3.Storefront.OrderLineItemEdge> lineItems = order.getLineItems().getEdges();
                ArrayList<ID> productIds = new ArrayList<>();
                // The cart is cleared first, so afterwards it holds only this order's line items
                // that have a variant.
                BelritoApplication.instance.clearCart();
                for (com.shopify.buy3.Storefront.OrderLineItemEdge lineItemEdge : lineItems) {
                    if (lineItemEdge.getNode().getVariant() != null) {
                        // Ids are added once per line item, so two variants of one product add
                        // that product id twice.
                        productIds.add(new ID(lineItemEdge.getNode().getVariant().getProduct().getId().id));
                        // Each item goes in by its variant id at the quantity ordered.
                        BelritoApplication.instance.addToCart(AppUtils.toVariantId(lineItemEdge.getNode().getVariant().getId().id), lineItemEdge.getNode().getQuantity());
                    }
                }
                // The loading view shows before the product fetch starts.
                adapter.loadingView.setVisibility(View.VISIBLE);
                // The fetch result goes to a CallbackDispatcher built on the adapter, after the
                // loading view is already visible.
                CartSession.fetchProducts(new CallbackDispatcher(adapter), productIds);
                return;
            }
            // Any other mode opens the order.
            default:
                this.adapter.openOrder(this.order);
                return;
        }
    }
}
