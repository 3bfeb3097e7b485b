/*
 * Runs the basket through both checkout paths against a local Storefront server: the app's own
 * path (basket with discount and gift card, address book or address form, review with shipping,
 * then a web payment page) and the shop's web checkout. The web side is simulated: mutations are
 * sent straight to StorefrontServer under the shop's domain and token, and
 * WebViewClient.onPageFinished is called with the order's status URL so the app sees the order
 * page load. Activities are built in turn from each previous one's started intent, results are
 * passed back by hand, and each check ends on the cleared basket and checkout.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.dispatch.CallbackDispatcher;
import app.share.SessionManager;
import app.shopify.callbacks.Await;
import app.shopify.callbacks.ShopifyRequests;
import com.belrito.BelritoApplication;
import com.belrito.Preview;
import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.belrito.theme1.activity.Theme1OrderCompleteActivity;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Input;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import model.ShopSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import storefront.StorefrontServer;

/** The basket's checkout, the app's own (address book, address, shipping, review, order) and the web one, to the order placed. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * A variant id added to the basket twice in the own-checkout and web-checkout flows.
     */
    private static final String SHIRT = "gid://shopify/ProductVariant/40020"; // Oxford Shirt, Blue / M
    /**
     * The tote's variant id; it appears in every basket below, alone or with the shirts.
     */
    private static final String TOTE = "gid://shopify/ProductVariant/40070";

    /**
     * A previewed store: Belrito UK has the app's own checkout, the outlet the web one. The basket's products are
     * the ones seen in the catalogue.
     */
    private static void openStore(boolean ownCheckout) throws Exception {
        // Belrito UK is opened with its shop name; the outlet is opened without one.
        if (ownCheckout) Preview.open("mystore", "Belrito UK"); else Preview.open("belrito-outlet", null);
        AtomicReference<Boolean> seen = new AtomicReference<>();
        // Fetches products 7002 and 7007 in one batched call; callers add the shirt and tote
        // variants only after this.
        ShopifyRequests.fetchProductsBatched(new ArrayList<>(Arrays.asList("gid://shopify/Product/7002", "gid://shopify/Product/7007")), seen::set);
        // The wait ends once the callback has given any answer, success or failure, so a failed
        // fetch does not hang here.
        Await.until(() -> seen.get() != null);
    }

    /**
     * Builds a fresh basket screen from the basket held by the application and presses checkout.
     */
    private static CommonBasketActivity basketGoingToCheckout() throws Exception {
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        basket.checkoutButton.performClick();
        // Peeking leaves the started intent in the queue, so a caller can still take it with
        // getNextStartedActivity.
        Await.until(() -> Shadows.shadowOf(basket).peekNextStartedActivity() != null);
        return basket;
    }

    /**
     * The shop's web checkout: the customer gives what the checkout still lacks and pays (the Storefront completes
     * the checkout); answers the order's page, which the web checkout loads next.
     */
    private static String payOnTheWeb(boolean withContactAndShipping) {
        // The checkout id is taken from the application's current checkout and quoted as a GraphQL
        // string argument for each mutation below.
        String checkout = "checkoutId:\"" + BelritoApplication.instance.checkout.getId().id + "\"";
        // Email, shipping address and a shipping rate are set only for the web checkout, where the
        // app has not given them yet.
        if (withContactAndShipping) {
            shop("mutation{checkoutEmailUpdateV2(" + checkout + ",email:\"grace@example.com\"){checkout{id}}}");
            shop("mutation{checkoutShippingAddressUpdateV2(" + checkout
                    + ",shippingAddress:{address1:\"1 Navy Way\",city:\"Arlington\",zip:\"22201\",country:\"US\"}){checkout{id}}}");
            shop("mutation{checkoutShippingLineUpdate(" + checkout
                    + ",shippingRateHandle:\"shopify-Standard-5.00\"){checkout{id}}}");
        }
        // Completing with an empty tokenized payment is how the local Storefront is asked to
        // complete the checkout; the order status URL is read from its answer.
        AbstractResponse paid = (AbstractResponse) shop("mutation{checkoutCompleteWithTokenizedPaymentV3("
                + checkout + ",payment:{}){checkout{orderStatusUrl}}}").data.get("checkoutCompleteWithTokenizedPaymentV3");
        // The returned URL is the order page that pageLoaded reports to the checkout web view.
        return (String) ((AbstractResponse) paid.get("checkout")).get("orderStatusUrl");
    }

    /** A mutation the shop's web checkout sends for its customer. */
    private static GraphResponse shop(String mutation) {
        // The shop's domain and Storefront token are taken from the ShopSettings kept in Realm,
        // the same ones the app uses.
        ShopSettings shop = SessionManager.getShopSettings(Realm.getDefaultInstance());
        return StorefrontServer.get().execute(mutation, shop.getShopDomain(), shop.getStorefrontAccessToken());
    }

    private static void pageLoaded(CommonWebCheckoutActivity page, String url) {
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called directly
        // with the URL the page would have reached.
        Shadows.shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ownCheckoutGoesFromTheBasketToTheOrderPlaced() throws Exception {
        openStore(true);
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        // Signing in first makes the basket's checkout go to the address book, unlike the guest
        // path below.
        ShopifyRequests.createCustomerAccessToken("ada@example.com", "belrito123", (success, data) -> signedIn.set(success));
        Await.until(() -> signedIn.get() != null);
        BelritoApplication.instance.addToCart(SHIRT, 2);
        BelritoApplication.instance.addToCart(TOTE, 1);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        basket.discountInput.setText("WELCOME10");
        basket.discountButton.performClick();
        // Both conditions are needed: the button is enabled again and the progress layout is gone,
        // so the discount has been applied before the gift card.
        Await.until(() -> basket.discountButton.isEnabled() && basket.progressLayout.getVisibility() == View.GONE);
        basket.giftCardInput.setText("BELRITOGIFT2024");
        basket.giftCardButton.performClick();
        // The gift card row turns visible only once the card has been applied to the checkout.
        Await.until(() -> basket.findViewById(R.id.giftCardLy).getVisibility() == View.VISIBLE);
        // £115.00 less 10%, plus 8% tax: £111.78, of which the card pays £25.00.
        assertEquals("£111.78", text(basket, R.id.totalTv));
        assertEquals("-£25.00", text(basket, R.id.giftCardTv));
        assertEquals("£86.78", text(basket, R.id.paymentDueTv));

        basket.checkoutButton.performClick();
        Await.until(() -> Shadows.shadowOf(basket).peekNextStartedActivity() != null);
        // The address book is built from the intent the basket started, so it receives what the
        // basket passed on.
        CommonChooseAdressActivity book = Robolectric.buildActivity(CommonChooseAdressActivity.class,
                Shadows.shadowOf(basket).getNextStartedActivity()).setup().get();
        // Next is pressed only once addresses have loaded and the button is enabled.
        Await.until(() -> book.nextBtn.isEnabled() && book.addressRecycler.getAdapter() != null);
        book.nextBtn.performClick();
        Await.until(() -> Shadows.shadowOf(book).peekNextStartedActivity() != null);
        Intent steps = Shadows.shadowOf(book).getNextStartedActivity();
        // The steps screen learns from "from" that the address was already chosen, so it opens on
        // the review step.
        assertEquals("address", steps.getStringExtra("from"));
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, steps).setup().get();
        CommonReviewFragment review = (CommonReviewFragment) checkout.getSupportFragmentManager().findFragmentByTag("review");
        // The review is ready once loading is over and a shipping rate has been applied, so the
        // total below includes shipping.
        Await.until(() -> review.loadingLayout.getVisibility() == View.GONE && review.appliedRate != null);
        assertEquals("Standard", review.shippingMethodTitleText.getText().toString());
        // With the standard rate (£5.00): £103.50 + £5.00 + £8.28 tax, less the card.
        assertEquals("£91.78", review.totalText.getText().toString());

        review.placeOrderButton.performClick();
        Intent payment = Shadows.shadowOf(checkout).getNextStartedActivity();
        // Placing the order opens the web checkout at its payment step; the URL is shown in the
        // failure message.
        assertTrue(payment.getStringExtra("url"), payment.getStringExtra("url").endsWith("&step=payment_method"));
        CommonWebCheckoutActivity page = Robolectric.buildActivity(CommonWebCheckoutActivity.class, payment).setup().get();
        // The address and rate were chosen in the app, so the web side only pays.
        pageLoaded(page, payOnTheWeb(false));
        Await.until(page::isFinishing);
        // The web page's result code is passed back to the checkout screen, which then shows the
        // order-placed dialog.
        Shadows.shadowOf(checkout).receiveResult(payment, Shadows.shadowOf(page).getResultCode(), null);
        Await.until(() -> Await.dialogTexts().contains("Your order has been placed."));
        Await.clickDialogButton("OK");

        // After the dialog, the basket is empty and the checkout is dropped, so a new basket
        // starts a new checkout.
        assertTrue(BelritoApplication.instance.getBasket().isEmpty());
        assertNull(BelritoApplication.instance.checkout);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(checkout).getResultCode());
        Intent main = Shadows.shadowOf(checkout).getNextStartedActivity();
        assertEquals(Theme1MainTabbarActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is told it was reached from the review.
        assertEquals("review", main.getStringExtra("from"));
    }

    @Test
    public void guestGivesTheAddressInTheFormThenReviews() throws Exception {
        openStore(true);
        // Clearing user data signs the customer out, so the basket skips the address book and
        // opens the steps screen on the shipping form.
        AppUtils.clearUserData();
        BelritoApplication.instance.addToCart(TOTE, 1);
        Intent steps = Shadows.shadowOf(basketGoingToCheckout()).getNextStartedActivity();
        assertEquals(CommonCheckoutActivity.class.getName(), steps.getComponent().getClassName());
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class, steps).setup().get();
        CommonShippingFragment form = (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentByTag("shipping");
        // The country picker's default country; the form's other fields are the guest's.
        assertEquals("United States", form.countryInput.getText().toString());
        form.emailInput.setText("grace@example.com");
        form.nameInput.setText("Grace Hopper");
        form.address1Input.setText("1 Navy Way");
        form.cityInput.setText("Arlington");
        form.zipInput.setText("22201");
        checkout.findViewById(R.id.submitButton).performClick();

        Await.until(() -> checkout.getSupportFragmentManager().findFragmentByTag("review") != null);
        CommonReviewFragment review = (CommonReviewFragment) checkout.getSupportFragmentManager().findFragmentByTag("review");
        Await.until(() -> review.loadingLayout.getVisibility() == View.GONE && review.appliedRate != null);
        assertEquals("Standard", review.shippingMethodTitleText.getText().toString());
        // The checkout's shipping address gets the first name "Grace" from the single name field
        // "Grace Hopper".
        assertEquals("Grace", ((AbstractResponse) BelritoApplication.instance.checkout.get("shippingAddress")).get("firstName"));
        // The country code "US" comes from the picker's default country, since the guest never
        // changed it.
        assertEquals("US", BelritoApplication.instance.shippingAddress.get("countryCodeV2"));
    }

    @Test
    public void pickupStoresAddressStepListsItsPickupLocations() throws Exception {
        Preview.open("belrito-pickup", null);
        AtomicReference<Boolean> seen = new AtomicReference<>();
        ShopifyRequests.fetchProductsBatched(new ArrayList<>(Arrays.asList("gid://shopify/Product/7007")), seen::set);
        Await.until(() -> seen.get() != null);
        BelritoApplication.instance.addToCart(TOTE, 1);
        CommonCheckoutActivity checkout = Robolectric.buildActivity(CommonCheckoutActivity.class,
                Shadows.shadowOf(basketGoingToCheckout()).getNextStartedActivity()).setup().get();
        CommonShippingFragment form = (CommonShippingFragment) checkout.getSupportFragmentManager().findFragmentByTag("shipping");
        // The shop's delivery options for the checkout: its two pickup locations, the first one chosen.
        Await.until(() -> form.localPickupRecycler.getAdapter().getItemCount() == 2);
        // The selected location is kept through AppUtils, so it can be read without the form.
        assertEquals("61001", AppUtils.getSelectedLocationId());

        Preview.tap(checkout, "Belrito Shoreditch");
        // Tapping the second location's name changes the selection from 61001 to 61002.
        assertEquals("61002", AppUtils.getSelectedLocationId());
        // The web checkout page is told the choice; its script does not run here.
        assertTrue(Shadows.shadowOf(form.webView).getLastEvaluatedJavascript().contains("[value='61002']"));

        // Asking again for the delivery options starts no more request threads.
        long threads = volleyThreads();
        // Three more requests, each awaited and checked for success, must reuse the existing
        // request threads.
        for (int i = 0; i < 3; i++) {
            AtomicReference<Boolean> answered = new AtomicReference<>();
            ShopifyRequests.fetchDeliveryOptions(checkout, (success, results) -> answered.set(success));
            Await.until(() -> answered.get() != null);
            assertTrue(answered.get());
        }
        // Volley's RequestQueue starts NetworkDispatcher threads when started, so a queue built
        // per call would raise this count.
        assertEquals(threads, volleyThreads());
    }

    private static long volleyThreads() {
        // Counts the live threads that are Volley NetworkDispatchers, from all threads the JVM
        // reports.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof com.android.volley.NetworkDispatcher).count();
    }

    @Test
    public void webCheckoutsCompletionClearsTheBasketAndEndsOnTheOrderCompleteScreen() throws Exception {
        openStore(false);
        BelritoApplication.instance.addToCart(SHIRT, 2);
        BelritoApplication.instance.addToCart(TOTE, 1);
        CommonBasketActivity basket = basketGoingToCheckout();
        Intent web = Shadows.shadowOf(basket).getNextStartedActivity();
        // The web checkout opens at the checkout's own webUrl, with no step added as in the own
        // checkout.
        assertEquals(BelritoApplication.instance.checkout.get("webUrl"), web.getStringExtra("url"));
        CommonWebCheckoutActivity page = Robolectric.buildActivity(CommonWebCheckoutActivity.class, web).setup().get();
        // The web checkout has no contact or shipping details yet, so they are sent before paying.
        pageLoaded(page, payOnTheWeb(true));
        Await.until(page::isFinishing);
        // Loading the order page makes the web page finish and start the order-complete screen,
        // with "from" set to "order".
        Intent done = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Theme1OrderCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("order", done.getStringExtra("from"));

        assertTrue(BelritoApplication.instance.getBasket().isEmpty());
        assertNull(BelritoApplication.instance.checkout);
        // The basket and checkout are cleared before the basket screen gets the result; delivering
        // it then makes the basket show its empty text.
        Shadows.shadowOf(basket).receiveResult(web, Shadows.shadowOf(page).getResultCode(), null);
        assertEquals(View.VISIBLE, basket.findViewById(R.id.basketEmptyTv).getVisibility());
    }

    @Test
    public void checkoutPaidEarlierEndsOnTheOrderCompleteScreen() throws Exception {
        openStore(false);
        BelritoApplication.instance.addToCart(TOTE, 1);
        CommonBasketActivity basket = basketGoingToCheckout();
        // Paid on the web checkout, which was closed before its order page loaded.
        payOnTheWeb(true);

        // Pressing checkout again finds the checkout already completed, so the order-placed dialog
        // appears instead of a new web page.
        basket.checkoutButton.performClick();
        Await.until(() -> Await.dialogTexts().contains("Your order has been placed."));
        Await.clickDialogButton("OK");
        Intent done = Shadows.shadowOf(basket).getNextStartedActivity();
        assertEquals(Theme1OrderCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("order", done.getStringExtra("from"));
        assertTrue(BelritoApplication.instance.getBasket().isEmpty());
        assertNull(BelritoApplication.instance.checkout);
    }

    @Test
    public void savedOrderNoteKeepsTheCheckoutsTotals() throws Exception {
        openStore(false);
        BelritoApplication.instance.addToCart(SHIRT, 2);
        BelritoApplication.instance.addToCart(TOTE, 1);
        // Only the checkout it creates is needed, so the started intent is left unread.
        basketGoingToCheckout();
        // The note screen is built without an intent and works on the application's current
        // checkout.
        CommonOrderNoteActivity note = Robolectric.buildActivity(CommonOrderNoteActivity.class).setup().get();
        ((TextView) note.findViewById(R.id.noteInput)).setText("Leave it at the door");
        note.findViewById(R.id.saveButton).performClick();
        Await.until(note::isFinishing);

        // The saved note is read back from the application's checkout, so saving it replaced the
        // checkout held there.
        assertEquals("Leave it at the door", BelritoApplication.instance.checkout.get("note"));
        // Saving the note leaves the total as it was; a note does not change prices.
        assertEquals("124.20", BelritoApplication.instance.checkout.getTotalPrice().getAmount());
        // The checkout id stored by SessionManager still matches the held checkout, so the note
        // updated the same checkout.
        assertEquals(SessionManager.getCheckoutId(), BelritoApplication.instance.checkout.getId().id);
    }

    @Test
    public void checkoutAttributesUpdateSendsEveryCustomAttribute() throws Exception {
        openStore(false);
        BelritoApplication.instance.addToCart(SHIRT, 1);
        basketGoingToCheckout();
        Storefront.CheckoutAttributesUpdateV2Input input = new Storefront.CheckoutAttributesUpdateV2Input();
        // Two attributes are sent in one update; the check below expects both to arrive, in this
        // order.
        input.setCustomAttributesInput(Input.value(Arrays.asList(new Storefront.AttributeInput("giftWrap", "yes"), new Storefront.AttributeInput("card", "Happy birthday"))));
        AtomicReference<Boolean> saved = new AtomicReference<>();
        // The mutation is built with a CallbackDispatcher wrapping the input and is sent through
        // the app's own update request.
        ShopifyRequests.sendCheckoutUpdate(Storefront.mutation(Collections.emptyList(), new CallbackDispatcher(input)), (success, results) -> saved.set(success));
        Await.until(() -> saved.get() != null);

        assertTrue(saved.get());
        // The stored attributes are read back straight from the Storefront server, not from the
        // app's copy of the checkout.
        AbstractResponse checkout = (AbstractResponse) shop("{node(id:\"" + BelritoApplication.instance.checkout.getId().id
                + "\"){...on Checkout{customAttributes{key value}}}}").data.get("node");
        java.util.List<String> attributes = new ArrayList<>();
        for (Object attribute : (java.util.List<?>) checkout.get("customAttributes"))
            attributes.add(((AbstractResponse) attribute).get("key") + "=" + ((AbstractResponse) attribute).get("value"));
        // Each attribute is compared as key=value, so both its key and its value must match, in
        // the order sent.
        assertEquals(Arrays.asList("giftWrap=yes", "card=Happy birthday"), attributes);
    }
}
