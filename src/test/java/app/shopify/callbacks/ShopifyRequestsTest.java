/*
 * Runs the Shopify request helpers and the login screen against a previewed store's Storefront and
 * checks what they leave in Realm, SessionManager and the application's checkout. Each
 * asynchronous request reports through a callback into an AtomicReference, which starts as null.
 * Await.until then polls until that reference is set, because the answers come back on other
 * threads. The checkout test chains its calls in order: basket, checkout, address, rates, then
 * shipping line. Each step relies on the checkout state the step before it left.
 */
package app.shopify.callbacks;

import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import model.Product;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopifyRequestsTest {

    /** The Storefront answers for a previewed store. */
    @org.junit.Before
    public void previewAStore() {
        com.belrito.Preview.open("belrito-outlet", null);
    }

    @Test
    public void productsLoadedByIdLandInRealm() throws Exception {
        // Stays null until fetchProductsBatched reports, which is the signal Await.until waits
        // for.
        AtomicReference<Boolean> done = new AtomicReference<>();
        ShopifyRequests.fetchProductsBatched(new ArrayList<>(Arrays.asList(
                "gid://shopify/Product/7001", "gid://shopify/Product/7002")), done::set);
        Await.until(() -> done.get() != null);
        assertTrue(done.get());
        // The product is looked up in the default Realm by its Storefront id. Its variants must be
        // stored along with it.
        Product shirt = Realm.getDefaultInstance().where(Product.class).equalTo("id", "gid://shopify/Product/7001").findFirst();
        assertNotNull(shirt);
        assertEquals("Linen Shirt", shirt.getTitle());
        assertFalse(shirt.getVariants().isEmpty());
        // The home showcase stores the products it shows as well; the second product asked for is there.
        assertNotNull(Realm.getDefaultInstance().where(Product.class).equalTo("id", "gid://shopify/Product/7002").findFirst());
    }

    /** The login screen, sent ada@example.com with that password. */
    private static com.belrito.base.activity.CommonLoginActivity signIn(String password) {
        // setup() takes the activity through create, start and resume, so its fields exist before
        // they are filled. The click only starts the sign-in; the method returns without waiting
        // for the answer.
        com.belrito.base.activity.CommonLoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.belrito.base.activity.CommonLoginActivity.class).setup().get();
        login.emailField.setText("ada@example.com");
        login.passwordField.setText(password);
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void wrongPasswordShowsTheLoginError() throws Exception {
        com.belrito.base.activity.CommonLoginActivity login = signIn("wrong");
        // Waits until a dialog shows the login error text. After that the progress bar must be
        // hidden again and the button enabled again, so the shopper can retry.
        Await.until(() -> Await.dialogTexts().contains(login.getString(com.belrito.R.string.login_alert_message_error)));
        assertEquals(android.view.View.GONE, login.progressBar.getVisibility());
        assertTrue(login.loginButton.isEnabled());
    }

    @Test
    public void loginScreenSignsInAndKeepsTheCustomerToken() throws Exception {
        com.belrito.base.activity.CommonLoginActivity login = signIn("belrito123");
        // Sign-in is done once SessionManager returns a customer from Realm; the token and email
        // are read from that stored record.
        Await.until(() -> app.share.SessionManager.getCustomer(Realm.getDefaultInstance()) != null);
        String token = app.share.SessionManager.getCustomer(Realm.getDefaultInstance()).getAccessToken();
        assertFalse(token.isEmpty());
        assertEquals("ada@example.com", app.share.SessionManager.getCustomer(Realm.getDefaultInstance()).getEmail());
    }

    @Test
    public void basketBecomesACheckoutWithAddressAndRate() throws Exception {
        com.belrito.BelritoApplication app = com.belrito.BelritoApplication.instance;
        // Puts two of the variant in the application's basket; addCartLineItems then turns the
        // basket into app.checkout.
        app.addToCart("gid://shopify/ProductVariant/40010", 2);
        AtomicReference<Boolean> done = new AtomicReference<>();
        ShopifyRequests.addCartLineItems((success, data) -> done.set(success));
        Await.until(() -> done.get() != null);
        assertTrue(done.get());
        assertNotNull(app.checkout);

        com.shopify.buy3.Storefront.MailingAddressInput address = new com.shopify.buy3.Storefront.MailingAddressInput().setFirstName("Ada").setLastName("Lovelace").setAddress1("1 Main St")
                .setCity("Springfield").setProvince("IL").setCountry("United States").setZip("62701");
        AtomicReference<Object[]> saved = new AtomicReference<>();
        ShopifyRequests.sendCheckoutRequest(ShopifyRequests.buildCheckoutRequest(address),
                (success, data) -> saved.set(new Object[]{success, data}));
        Await.until(() -> saved.get() != null);
        assertEquals(true, saved.get()[0]);

        AtomicReference<Object[]> rates = new AtomicReference<>();
        ShopifyRequests.fetchShippingRates(app, (success, data) -> rates.set(new Object[]{success, data}));
        Await.until(() -> rates.get() != null);
        assertEquals(true, rates.get()[0]);
        // The rates callback's data is an Object[] whose first element is the list of
        // ShippingRate. The first rate in that list is the one chosen.
        java.util.List<?> list = (java.util.List<?>) ((Object[]) rates.get()[1])[0];
        com.shopify.buy3.Storefront.ShippingRate rate = (com.shopify.buy3.Storefront.ShippingRate) list.get(0);

        AtomicReference<Boolean> chosen = new AtomicReference<>();
        ShopifyRequests.updateShippingLine(rate, (success, data) -> chosen.set(success));
        Await.until(() -> chosen.get() != null);
        assertTrue(chosen.get());
        // After the update, the checkout held by the application carries a shippingLine whose
        // handle equals the chosen rate's handle.
        assertEquals(rate.getHandle(), ((AbstractResponse) app.checkout.get("shippingLine")).get("handle"));
    }

    @Test
    public void renewingATokenTheShopNoLongerKnowsFails() throws Exception {
        AtomicReference<Boolean> renewed = new AtomicReference<>();
        // The server does not recognise this token, so renewal must report false rather than never
        // calling back.
        ShopifyRequests.renewCustomerToken("token-signed-out-elsewhere", (success, data) -> renewed.set(success));
        Await.until(() -> renewed.get() != null);
        assertFalse(renewed.get());
    }

    @Test
    public void aCustomerWithoutAnEmailIsSignedIn() throws Exception {
        // The shop's record of the customer of a new token has no email.
        model.ShopSettings shop = app.share.SessionManager.getShopSettings(Realm.getDefaultInstance());
        storefront.StorefrontServer server = storefront.StorefrontServer.get();
        // Runs the token mutation directly on the Storefront server with the shop's domain and
        // storefront token, which yields a real customer access token.
        AbstractResponse created = (AbstractResponse) server.execute("mutation{customerAccessTokenCreate(input:{email:\"ada@example.com\",password:\"belrito123\"}){customerAccessToken{accessToken}}}",
                shop.getShopDomain(), shop.getStorefrontAccessToken()).data.get("customerAccessTokenCreate");
        String token = (String) ((AbstractResponse) created.get("customerAccessToken")).get("accessToken");
        // The customer query asks for id, names and phone only, so the result carries no email.
        GraphCallResult.Success<com.shopify.buy3.Storefront.QueryRoot> customer = new GraphCallResult.Success<>(server.execute("{customer(customerAccessToken:\"" + token + "\"){id,firstName,lastName,phone}}",
                shop.getShopDomain(), shop.getStorefrontAccessToken()));
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        // The same result is passed for both query arguments, with a one-slot Customer array and
        // an expiry 30 days ahead. run() is called on this thread, so no wait is needed before the
        // asserts.
        new CustomerLoginRunnable(customer, customer, null, (success, data) -> signedIn.set(success),
                new com.shopify.buy3.Storefront.Customer[1], token, org.joda.time.DateTime.now().plusDays(30)).run();
        assertTrue(signedIn.get());
        // A customer without an email is stored with an empty string as its email.
        assertEquals("", app.share.SessionManager.getCustomer(Realm.getDefaultInstance()).getEmail());
    }
}
