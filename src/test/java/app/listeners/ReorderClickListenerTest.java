/*
 * Signs a fixture customer in, loads their orders into the order fragment and taps reorder on the
 * first row. The reorder empties the basket and fills it with that order's variants, shows a
 * spinner while the order's products are fetched, then hides it and opens the basket. The shirt
 * quantity of 5 put in beforehand shows that the basket's earlier contents are replaced, not
 * merged.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonBasketActivity;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;
import app.shopify.callbacks.Await;
import app.shopify.callbacks.ShopifyRequests;
import com.belrito.base.fragment.CommonOrderFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ReorderClickListenerTest {

    @Test
    public void reorderFillsTheBasketWithTheOrdersVariants() throws Exception {
        com.belrito.Preview.open("belrito-outlet", null);
        BelritoApplication app = BelritoApplication.instance;
        app.addToCart("gid://shopify/ProductVariant/40010", 5);

        AtomicReference<Object[]> login = new AtomicReference<>();
        // The order list needs a signed-in customer; both the result and the data are kept, and
        // the wait ends on either.
        ShopifyRequests.createCustomerAccessToken("ada@example.com", "belrito123", (success, data) -> login.set(new Object[]{success, data}));
        Await.until(() -> login.get() != null);

        // The order list loads the signed-in customer's orders.
        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        CommonOrderFragment orders = new CommonOrderFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        // The adapter is set only once the orders have arrived.
        Await.until(() -> orders.recyclerView.getAdapter() != null);
        assertEquals(2, orders.recyclerView.getAdapter().getItemCount());
        ProgressBar loading = orders.progressBar;
        RecyclerView parent = orders.recyclerView;
        // Newest first: #1002, the linen shirt and the belt.
        @SuppressWarnings({"rawtypes", "unchecked"})
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) parent.getAdapter();
        // The row is built and bound by hand, so no layout pass of the recycler is needed to reach
        // its button.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(parent, 0);
        rows.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.reorderButton).performClick();

        // The spinner is already showing when the click returns, before the product fetch has
        // answered.
        assertEquals(View.VISIBLE, loading.getVisibility());
        LinkedHashMap<String, Integer> expected = new LinkedHashMap<>();
        expected.put("gid://shopify/ProductVariant/40011", 1);
        expected.put("gid://shopify/ProductVariant/40060", 1);
        // Map equality ignores order and compares contents, so the five shirts added earlier must
        // be gone and each reordered variant must have quantity 1.
        assertEquals(expected, app.getBasket());

        // The order's products are fetched, then the basket opens.
        Await.until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonBasketActivity.class.getName(), started.getComponent().getClassName());
        // The spinner is hidden again by the time the basket opens.
        assertEquals(View.GONE, loading.getVisibility());
        // The fetch stores the order's products in Realm, which the basket reads.
        assertNotNull(io.realm.Realm.getDefaultInstance().where(model.Product.class)
                .equalTo("id", "gid://shopify/Product/7001").findFirst());
    }
}
