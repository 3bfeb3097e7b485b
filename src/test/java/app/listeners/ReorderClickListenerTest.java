package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.util.AccountRequests;
import com.shopify.buy3.b_2;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import app.shopify.callbacks.ShopifyRequests;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReorderClickListenerTest {

    @Test
    public void reorderFillsTheBasketWithTheOrdersVariants() throws Exception {
        BelritoApplication app = BelritoApplication.instance;
        app.addToCart("gid://shopify/ProductVariant/40010", 5);

        AtomicReference<Object[]> login = new AtomicReference<>();
        ShopifyRequests.createCheckout("ada@example.com", "belrito123", (success, data) -> login.set(new Object[]{success, data}));
        await(() -> login.get() != null);
        String token = (String) ((Object[]) login.get()[1])[0];

        AtomicReference<Object[]> orders = new AtomicReference<>();
        AccountRequests.loadOrders(token, (success, results) -> orders.set(new Object[]{success, results}));
        await(() -> orders.get() != null);
        assertEquals(true, orders.get()[0]);
        b_2.c8_2 connection = (b_2.c8_2) ((Object[]) orders.get()[1])[0];
        assertEquals(2, connection.n().size());

        BelritoBaseActivity activity = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        ProgressBar loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        OrderShopifyAdapter adapter = new OrderShopifyAdapter(connection.n(), activity, loading);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        FrameLayout root = new FrameLayout(activity);
        root.addView(parent);
        // Newest first: #1002, the linen shirt and the belt.
        @SuppressWarnings({"rawtypes", "unchecked"})
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) adapter;
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(parent, 0);
        rows.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.reorderButton).performClick();

        assertEquals(View.VISIBLE, loading.getVisibility());
        LinkedHashMap<String, Integer> expected = new LinkedHashMap<>();
        expected.put("gid://shopify/ProductVariant/40011", 1);
        expected.put("gid://shopify/ProductVariant/40060", 1);
        assertEquals(expected, app.getBasket());

        // The order's products are fetched, then the basket opens.
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonBasketActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(View.GONE, loading.getVisibility());
        assertNotNull(io.realm.Realm.getDefaultInstance().where(model.Product.class)
                .equalTo("id", "gid://shopify/Product/7001").findFirst());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
