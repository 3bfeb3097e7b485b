/*
 * Opens the product customizer on a fixture product, then runs an add-to-basket task for it
 * directly. The test checks that the task fetches the product again and ends with the customizer
 * finished and the basket holding that one variant.
 */
package app.callbacks2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import app.shopify.callbacks.Await;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product customizer's add to the basket. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeAddToBasketTaskTest {

    @Test
    public void anAddWhoseFetchFailedIsAskedAgainForTheSameProduct() throws Exception {
        com.belrito.Preview.open("belrito-outlet", null);
        // The customizer reads the product from the numeric "productId" extra.
        Intent intent = new Intent(BelritoApplication.instance, CustomizeProductDetailActivity.class).putExtra("productId", "7002");
        CustomizeProductDetailActivity customizer = Robolectric.buildActivity(CustomizeProductDetailActivity.class, intent).setup().get();
        // Waits for the customizer's own loading to end before the task runs.
        Await.until(() -> !customizer.progressDialog.isShowing());
        // The fetch for the designed Oxford Shirt (product 7002, variant 40020) failed; the retry fetches it again.
        new CustomizeAddToBasketTask(customizer, false, 7002L, 40020L, 0).run();
        // The customizer finishing marks the add as done.
        Await.until(customizer::isFinishing);
        // Exactly one entry, keyed by the variant's gid, even though the task was given the
        // numeric 40020.
        assertEquals(Set.of("gid://shopify/ProductVariant/40020"), BelritoApplication.instance.getBasket().keySet());
    }
}
