/*
 * Builds a checkout for two shirts, sends a shipping address, then opens the review fragment. The
 * test checks that the summary shows the totals the Storefront computed, each formatted through
 * AppUtils as the fragment formats them. It waits on the fragment's loading layout, which stays
 * visible until the shipping rate is applied and the summary is filled.
 */
package app.listeners2;

import app.shopify.callbacks.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.util.AppUtils;
import com.shopify.buy3.Storefront;
import java.util.concurrent.atomic.AtomicReference;
import app.shopify.callbacks.ShopifyRequests;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewActionRunnableTest {

    @Test
    public void summaryShowsTheTotalsTheStorefrontComputed() throws Exception {
        com.belrito.Preview.open("belrito-outlet", null);
        BelritoApplication app = BelritoApplication.instance;
        app.addToCart("gid://shopify/ProductVariant/40010", 2);
        AtomicReference<Boolean> created = new AtomicReference<>();
        // Creates the checkout from the basket; app.checkout must be set before an address can be
        // sent.
        ShopifyRequests.addCartLineItems((success, data) -> created.set(success));
        Await.until(() -> created.get() != null);
        assertTrue(created.get());
        assertNotNull(app.checkout);
        // The shipping step before the review: the address the shipping screen sends.
        Storefront.MailingAddressInput address = new Storefront.MailingAddressInput().setFirstName("Ada").setLastName("Lovelace").setCompany("").setAddress1("12 Market Street").setAddress2("Apt 4")
                .setCity("San Francisco").setZip("94103").setProvince("California").setCountry("US").setPhone("+14155550101");
        AtomicReference<Object[]> shipped = new AtomicReference<>();
        // Without a shipping address the checkout offers no shipping rates for the review to pick
        // from.
        ShopifyRequests.sendCheckoutUpdate(ShopifyRequests.buildCheckoutRequest(address),
                (success, results) -> shipped.set(new Object[]{success, results}));
        Await.until(() -> shipped.get() != null);
        assertEquals(true, shipped.get()[0]);

        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        CommonReviewFragment fragment = new CommonReviewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Await.until(() -> fragment.loadingLayout.getVisibility() == View.GONE);

        // The first shipping rate was applied before the summary was filled.
        assertEquals("Standard", fragment.shippingMethodTitleText.getText().toString());
        Storefront.Checkout checkout = app.checkout;
        String currency = checkout.getCurrencyCode().toString();
        // The subtotal is formatted in its own money field's currency; tax and total use the
        // checkout's currency.
        assertEquals(AppUtils.formatPrice(checkout.getLineItemsSubtotalPrice().getAmount(), checkout.getLineItemsSubtotalPrice().getCurrencyCode().toString()), fragment.subtotalText.getText().toString());
        assertEquals(AppUtils.formatPrice(checkout.getTotalTax().getAmount(), currency), fragment.taxText.getText().toString());
        assertEquals(AppUtils.formatPrice(AppUtils.toDouble(checkout.getPaymentDue().getAmount()), currency), fragment.totalText.getText().toString());
        // A checkout with no shipping line counts shipping as 0.0.
        double shipping = checkout.getShippingLine() == null ? 0.0 : AppUtils.toDouble(checkout.getShippingLine().getPrice().getAmount());
        // The due amount should equal subtotal + shipping + tax. The 0.005 tolerance, half a cent,
        // absorbs double rounding of the parsed amounts.
        assertEquals(AppUtils.toDouble(checkout.getLineItemsSubtotalPrice().getAmount()) + shipping + AppUtils.toDouble(checkout.getTotalTax().getAmount()),
                AppUtils.toDouble(checkout.getPaymentDue().getAmount()), 0.005);
        // A positive tax shows the address was taxable, so the tax row is not trivially zero.
        assertTrue(AppUtils.toDouble(checkout.getTotalTax().getAmount()) > 0.0);
    }

}
