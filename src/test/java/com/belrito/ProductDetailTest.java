package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import app.shopify.callbacks.ShopifyRequests;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The product detail screen for a catalogue product loaded into Realm the way the app loads it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @org.junit.Before
    public void previewAStore() {
        Preview.open("belrito-outlet", null);
    }
    private static final String SHIRT = "gid://shopify/Product/7001";

    static void load(String... ids) throws InterruptedException {
        AtomicReference<Boolean> done = new AtomicReference<>();
        ShopifyRequests.fetchProductsBatched(new ArrayList<>(Arrays.asList(ids)), done::set);
        for (int i = 0; i < 500 && done.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, done.get());
    }

    private static Theme1ProductDetailActivity open(String productId) {
        Intent intent = new Intent(BelritoApplication.instance, Theme1ProductDetailActivity.class).putExtra("productId", productId);
        Theme1ProductDetailActivity activity = Robolectric.buildActivity(Theme1ProductDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void spinners(View view, List<Spinner> found) {
        if (view instanceof Spinner) found.add((Spinner) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) spinners(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static List<Spinner> spinners(Theme1ProductDetailActivity activity) {
        List<Spinner> found = new ArrayList<>();
        spinners(activity.findViewById(R.id.variant_layout), found);
        return found;
    }

    private static void choose(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + value + " in " + spinner.getAdapter());
    }

    @Test
    public void showsTheProductAndPutsTheChosenVariantInTheCart() throws Exception {
        load(SHIRT);
        Theme1ProductDetailActivity activity = open(SHIRT);
        assertEquals("Linen Shirt", ((TextView) activity.findViewById(R.id.product_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.salePrice)).getText().toString().contains("49"));
        assertTrue(((TextView) activity.findViewById(R.id.price)).getText().toString().contains("59"));
        List<Spinner> selectors = spinners(activity);
        assertEquals(2, selectors.size());
        choose(selectors.get(0), "Sand");
        choose(selectors.get(1), "L");
        ShadowLooper.idleMainLooper();
        assertTrue(((TextView) activity.findViewById(R.id.salePrice)).getText().toString().contains("52"));
        activity.findViewById(R.id.addtoCart).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getBasket().get("gid://shopify/ProductVariant/40013"));
        assertEquals(1, BelritoApplication.instance.getBasket().size());
    }

    @Test
    public void noCompleteOrSoldOutChoiceLeavesTheCartEmpty() throws Exception {
        load(SHIRT);
        Theme1ProductDetailActivity activity = open(SHIRT);
        List<Spinner> selectors = spinners(activity);
        choose(selectors.get(0), "Sand");
        activity.findViewById(R.id.addtoCart).performClick();
        choose(selectors.get(1), "M");
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findViewById(R.id.addtoCart).isEnabled());
        activity.findViewById(R.id.addtoCart).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(BelritoApplication.instance.getBasket().isEmpty());
        assertNull(BelritoApplication.instance.getBasket().get("gid://shopify/ProductVariant/40012"));
    }
}
