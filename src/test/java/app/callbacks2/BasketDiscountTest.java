/*
 * Exercises the basket screen against fixture stores: discount codes entered as a customer would
 * enter them, and the Route cart-protection row. Discount tests wait until the button is enabled
 * again and the progress layout is gone, which marks the end of the request. Route tests first
 * fetch the Route product into the app, so the basket can find its variants and price the
 * protection line from the basket total.
 */
package app.callbacks2;

import app.shopify.callbacks.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.model.AppSettings;
import app.shopify.callbacks.ShopifyRequests;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BasketDiscountTest {

    private static final String SHIRT = "gid://shopify/ProductVariant/40010";
    private static final String TOTE = "gid://shopify/ProductVariant/40070";
    /**
     * The protection variant the Route tests expect in the basket once the box is ticked.
     */
    private static final String PROTECTION = "gid://shopify/ProductVariant/40090"; // Route, up to $50

    /**
     * Opens the outlet fixture with one shirt in the basket before the screen is built, so the
     * screen starts with a non-empty basket.
     */
    private CommonBasketActivity basketWithAShirt() throws Exception {
        com.belrito.Preview.open("belrito-outlet", null);
        BelritoApplication.instance.addToCart(SHIRT, 1);
        return Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
    }

    /** Types the code and presses the discount button, as the customer does. */
    private void enterCode(CommonBasketActivity basket, String code) throws Exception {
        basket.discountInput.setText(code);
        basket.discountButton.performClick();
        // A fixed sleep could end before the request does; waiting on the button and progress
        // state ends only once the response has been handled.
        Await.until(() -> basket.discountButton.isEnabled() && basket.progressLayout.getVisibility() == View.GONE);
    }

    @Test
    public void welcomeCodeIsAppliedToTheCheckoutMadeFromTheBasket() throws Exception {
        CommonBasketActivity basket = basketWithAShirt();
        enterCode(basket, "WELCOME10");

        // Entering a code creates a checkout when none exists, and the code is applied to it.
        assertNotNull(BelritoApplication.instance.checkout);
        assertTrue(BelritoApplication.instance.appliedDiscountCodes.contains("WELCOME10"));
        assertEquals("WELCOME10", ((android.widget.TextView) basket.findViewById(R.id.discountCodesTv)).getText().toString());
        assertEquals(View.VISIBLE, basket.findViewById(R.id.discountCodesTv).getVisibility());
        assertEquals(View.VISIBLE, basket.findViewById(R.id.discountTv).getVisibility());
    }

    @Test
    public void unknownCodeIsRefusedWithTheStorefrontsMessage() throws Exception {
        com.belrito.Preview.open("belrito-outlet", null);
        BelritoApplication.instance.addToCart(SHIRT, 1);
        AtomicReference<Boolean> created = new AtomicReference<>();
        // Creates the checkout first so the test has an earlier checkout object to compare against
        // after the refusal.
        ShopifyRequests.addCartLineItems((success, data) -> created.set(success));
        Await.until(() -> created.get() != null);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // Held by reference; the later wait compares identity, so any checkout object read again
        // counts, even one with equal contents.
        Object before = BelritoApplication.instance.checkout;
        enterCode(basket, "NOSUCHCODE");
        // After the refusal the basket reads its checkout again from the Storefront.
        Await.until(() -> BelritoApplication.instance.checkout != before);

        List<String> dialog = Await.dialogTexts();
        // The dialog text joins the field name "Discount code" with the Storefront's message; the
        // list is printed if the check fails.
        assertTrue(dialog.toString(), dialog.contains("Discount code Unable to find a valid discount matching the code entered"));
        assertFalse(BelritoApplication.instance.appliedDiscountCodes.contains("NOSUCHCODE"));
        assertNotNull(BelritoApplication.instance.checkout);
        // No code was applied, so the row listing applied codes stays hidden.
        assertEquals(View.GONE, basket.findViewById(R.id.discountCodesTv).getVisibility());
    }

    /** The Route fixture app previewed, with the product seen in its catalogue. */
    private static void previewRouteHaving(String product) throws Exception {
        com.belrito.Preview.open("belrito-route", null);
        AtomicReference<Boolean> seen = new AtomicReference<>();
        ShopifyRequests.fetchProductsBatched(new ArrayList<>(Arrays.asList(product)), seen::set);
        Await.until(() -> seen.get() != null);
    }

    @Test
    public void routeProtectionLineIsPricedOnTheBasketAndCheckedIntoTheCheckout() throws Exception {
        previewRouteHaving("gid://shopify/Product/7007");
        BelritoApplication.instance.addToCart(TOTE, 1);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();

        // The Route product's first variant priced at least the basket's $25.00: its "Up to $50" one.
        Await.until(() -> basket.routeLayout.getVisibility() == View.VISIBLE);
        // A $25.00 tote makes the protection price $50.00, the first variant priced at or above
        // the basket.
        assertEquals("$50.00", basket.routePriceText.getText().toString());
        assertFalse(basket.routeCheckBox.isChecked());

        // Ticking the box adds the protection variant with quantity 1 at once, before any checkout
        // exists.
        basket.routeCheckBox.performClick();
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getBasket().get(PROTECTION));
        assertEquals("$50.00", basket.routePriceText.getText().toString());
        // The basket opened again, before any checkout, shows the box as the basket holds it.
        assertTrue(Robolectric.buildActivity(CommonBasketActivity.class).setup().get().routeCheckBox.isChecked());
        basket.checkoutButton.performClick();
        Await.until(() -> BelritoApplication.instance.checkout != null);
        // The checkout subtotal includes the protection line: $25.00 tote + $50.00 protection =
        // 75.00.
        assertEquals("75.00", BelritoApplication.instance.checkout.getLineItemsSubtotalPrice().getAmount());
    }

    @Test
    public void routeProductTheShopLacksGivesNoCoverage() throws Exception {
        com.belrito.Preview.open("belrito-route", null);
        // A Route integration that names a product the shop does not sell.
        AppSettings.load(new JSONObject("{\"integrations\":{\"route\":{\"productId\":\"gid://shopify/Product/99999\"}}}"));
        // Puts the protection variant into the basket directly, as if a box had been ticked
        // earlier.
        AppSettings.addCartProtection(PROTECTION);
        BelritoApplication.instance.addToCart(SHIRT, 1);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();

        // BasketResultCallback's refusal path: the protection line goes, the row says there is no coverage.
        Await.until(() -> !BelritoApplication.instance.getBasket().containsKey(PROTECTION));
        // Only the protection line goes; the shirt stays in the basket.
        assertTrue(BelritoApplication.instance.getBasket().containsKey(SHIRT));
        assertEquals(View.GONE, basket.routeLayout.getVisibility());
        assertEquals(basket.getString(R.string.cart_protection_no_coverage), basket.routePriceText.getText().toString());
    }

    @Test
    public void routeProductNamedByItsNumericIdHidesTheRowWithoutACrash() throws Exception {
        // The product is fetched under its gid, while the settings below store only the numeric
        // "7009".
        previewRouteHaving("gid://shopify/Product/7009");
        // The basket finds the Route product by any form of its id; the row's update looks it up by the stored one.
        AppSettings.load(new JSONObject("{\"integrations\":{\"route\":{\"productId\":\"7009\"}}}"));
        BelritoApplication.instance.addToCart(TOTE, 1);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // Runs the posted UI updates so the row's visibility is final before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, basket.routeLayout.getVisibility());
    }
}
