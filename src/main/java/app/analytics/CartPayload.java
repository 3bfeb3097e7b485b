/*
 * Builds a snapshot of the cart for analytics from a Shopify Storefront checkout and the locally
 * stored cart. Prices and the item count come from the checkout. Product and variant details come
 * from walking CartStore's cart iterator twice and looking up each entry through SessionManager.
 * The transaction id comes from the application-wide current checkout, not from the argument. All
 * the work happens in the constructor, and a null checkout leaves every own field null or zero.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrito.BelritoApplication;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dispatch2.CartStore;

import app.share.SessionManager;

import app.callbacks2.CheckoutLineItems;

import model.Product;
import app.model.ProductVariant2;

import com.shopify.buy3.Storefront;

import com.belrito.base.util.AppUtils;

public class CartPayload extends BasePayload {
    @SerializedName("cart_items_ids")
    private List<String> cartItemsIds;

    @SerializedName("product_ids")
    private List<String> productIds;

    @SerializedName("product_titles")
    private List<String> productTitles;

    @SerializedName("product_handles")
    private List<String> productHandles;

    @SerializedName("product_prices")
    private List<Double> productPrices;

    @SerializedName("product_count")
    private int productCount;

    @SerializedName("variant_ids")
    private List<String> variantIds;

    @SerializedName("variant_titles")
    private List<String> variantTitles;

    @SerializedName("variant_prices")
    private List<Double> variantPrices;

    @SerializedName("variant_count")
    private int variantCount;

    @SerializedName("total_cart_value")
    private Double totalCartValue;

    @SerializedName("subtotal_cart_value")
    private Double subtotalCartValue;

    @SerializedName("currency")
    private String currency;

    @SerializedName("total_cart_items_count")
    private int totalCartItemsCount;

    @SerializedName("transaction_id")
    private String transactionId;

    public CartPayload(Storefront.Checkout checkout) {
        if (checkout != null) {
            // This is read from the application singleton, so the id can differ from the checkout
            // passed in. When the singleton's checkout is null, transactionId stays null.
            Storefront.Checkout currentCheckout = BelritoApplication.instance.checkout;

            if (currentCheckout != null) {
                transactionId = AppUtils.extractId(currentCheckout.getId().toString());
            }

            if (checkout.getSubtotalPrice() != null) {
                // A parse failure on either price is swallowed, leaving that value null while the
                // rest is still filled.
                try {
                    subtotalCartValue = AppUtils.toDouble(checkout.getSubtotalPrice().getAmount());
                } catch (Exception ig) {
                    // Ignore
                }
            }

            if (checkout.getTotalPrice() != null) {
                try {
                    totalCartValue = AppUtils.toDouble(checkout.getTotalPrice().getAmount());
                } catch (Exception ig) {
                    // Ignore
                }
            }

            // Product fields are gathered in locals and assigned after the loop. Ids, titles and
            // handles skip duplicates and empties, but a price is added for every product found,
            // with 0 when it has none.
            List<String> productIdsLocal = new ArrayList<>();
            List<String> productTitlesLocal = new ArrayList<>();
            List<String> productHandlesLocal = new ArrayList<>();
            List<Double> productPricesLocal = new ArrayList<>();


            // Entries are cast to String ids and resolved with SessionManager.findProduct; entries
            // with no product are skipped.
            Iterator productIterator = CartStore.cartIterator(BelritoApplication.instance);
            while (productIterator.hasNext()) {
                String productId = (String) productIterator.next();
                Product product = SessionManager.findProduct(productId);
                if (product != null) {
                    // For cart entries A, A, B, the ids become [A, B] and productCount is 2, while
                    // productPrices holds three values.
                    if (!productIdsLocal.contains(AppUtils.extractId(product.getId()))) {
                        productIdsLocal.add(AppUtils.extractId(product.getId()));
                    }

                    if (!TextUtils.isEmpty(product.getTitle()) && !productTitlesLocal.contains(product.getTitle())) {
                        productTitlesLocal.add(product.getTitle());
                    }

                    if (!TextUtils.isEmpty(product.getHandle()) && !productHandlesLocal.contains(product.getHandle())) {
                        productHandlesLocal.add(product.getHandle());
                    }

                    if (product.getPrice() != null) {
                        productPricesLocal.add(product.getPrice());
                    } else {
                        productPricesLocal.add(0D);
                    }
                }
            }

            this.productIds = productIdsLocal;
            this.productTitles = productTitlesLocal;
            this.productHandles = productHandlesLocal;
            this.productPrices = productPricesLocal;
            // This counts distinct product ids, not cart entries.
            this.productCount = productIds.size();

            List<String> variantIdsLocal = new ArrayList<>();
            List<String> variantTitlesLocal = new ArrayList<>();
            List<Double> variantPricesLocal = new ArrayList<>();


            // A second pass runs over a fresh cart iterator, and each entry is now looked up as a
            // product variant in the default Realm.
            Iterator variantIterator = CartStore.cartIterator(BelritoApplication.instance);
            while (variantIterator.hasNext()) {
                String productVariantId = (String) variantIterator.next();
                ProductVariant2 productVariant =
                        SessionManager.getProductVariant(Realm.getDefaultInstance(), productVariantId);

                if (productVariant != null) {
                    // Only the id list is deduplicated. Titles are added for each variant found,
                    // and prices only when present, so the three variant lists can differ in
                    // length.
                    if (!TextUtils.isEmpty(productVariantId) &&
                            !variantIdsLocal.contains(AppUtils.extractId(productVariantId))) {
                        variantIdsLocal.add(AppUtils.extractId(productVariantId));
                    }

                    variantTitlesLocal.add(productVariant.getTitle());
                    if (productVariant.getPrice() != null) {
                        variantPricesLocal.add(productVariant.getPrice());
                    }
                }
            }

            this.variantIds = variantIdsLocal;
            this.variantTitles = variantTitlesLocal;
            this.variantPrices = variantPricesLocal;
            // This counts distinct variant ids.
            this.variantCount = variantIds.size();

            // Quantities are summed over the checkout's line items: quantities 2 and 3 give 5.
            int cartItemsCount = 0;
            Iterator lineItemIterator = CheckoutLineItems.edges(checkout);
            while (lineItemIterator.hasNext()) {
                Storefront.CheckoutLineItemEdge lineItem = (Storefront.CheckoutLineItemEdge) lineItemIterator.next();
                cartItemsCount += lineItem.getNode().getQuantity().intValue();
            }

            this.totalCartItemsCount = cartItemsCount;
            this.currency = checkout.getCurrencyCode().toString();
        }
    }
}
