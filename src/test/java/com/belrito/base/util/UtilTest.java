package com.belrito.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.model.AnalyticsEvent;

import java.util.Arrays;
import java.util.Date;

import app.model.Customer;
import app.model.ProductVariant2;
import io.realm.Realm;
import model.CountdownItem;
import model.LinkObject;
import model.Product;
import models.StoreItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @After
    public void emptyDatabase() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void idsComeOutOfEveryGlobalIdForm() {
        String encoded = AppUtils.encodeId("gid://shopify/Collection/5002");
        assertEquals("Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzUwMDI=", encoded);
        assertEquals("5002", AppUtils.extractId(encoded));
        assertEquals("123", AppUtils.extractId("gid://shopify/Product/123"));
        assertEquals("123", AppUtils.extractId("123"));
        assertEquals("abc123", AppUtils.extractId("gid://shopify/Checkout/abc123?key=xyz"));
        assertEquals("", AppUtils.extractId(null));
        assertEquals("7001", AppUtils.encodeId("7001"));
        assertEquals("gid://shopify/ProductVariant/9", AppUtils.toVariantId(AppUtils.encodeId("gid://shopify/ProductVariant/9")));
    }

    @Test
    public void pricesCarryTheirCurrency() {
        assertEquals(59.5, AppUtils.toDouble("50") + AppUtils.toDouble("9.5"), 0.0);
        assertEquals(0.0, AppUtils.toDouble(null), 0.0);
        assertEquals(19.6f, AppUtils.toFloat("19.6"), 0.0f);
        assertEquals("19.90", AppUtils.formatValue("19.9"));
        assertEquals("€19.90", AppUtils.formatPrice(19.9, "EUR"));
        assertEquals("$5.00", AppUtils.formatPrice("5", "USD"));
        assertEquals("£3.50", AppUtils.formatPrice(3.5, "£"));
        assertEquals("Description", AppUtils.toCapitalize("DESCRIPTION"));
    }

    @Test
    public void linksAndPages() {
        assertTrue(AppUtils.hasPathSegment(Uri.parse("https://shop.example/collections/all/products/shirt"), "products"));
        assertFalse(AppUtils.hasPathSegment(Uri.parse("https://shop.example/blogs/news"), "products"));
        assertEquals("https://shop.example/pages/about", AppUtils.buildPageUrl("http://shop.example/pages/about", true));
        assertTrue(AppUtils.buildHtml("<p>Hi</p>").contains("<body><p>Hi</p></body>"));
    }

    @Test
    public void screensAreFoundByName() {
        assertNull(AppUtils.getActivityClass("showPhoto", false));
        assertEquals("mainTabbar", AppUtils.getMainScreen());
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(12 * density), AppUtils.dpToPx(RuntimeEnvironment.getApplication(), 12));
    }

    @Test
    public void storedProductsAndCountdownsMatchAnyIdForm() {
        Product product = new Product();
        product.id = "gid://shopify/Product/7001";
        ProductVariant2 variant = new ProductVariant2();
        variant.id = "gid://shopify/ProductVariant/1";
        LinkObject option = new LinkObject();
        option.value = "Default Title";
        variant.selectedOptions.add(option);
        product.variants.add(variant);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(product);
        realm.commitTransaction();

        Product found = AppUtils.getProductById("7001");
        assertEquals("gid://shopify/Product/7001", found.getId());
        assertTrue(AppUtils.hasHiddenVariants(found));
        option.value = "Red";
        assertFalse(AppUtils.hasHiddenVariants(product));

        CountdownItem countdown = new CountdownItem("2030-01-01T00:00:00Z", "#404040",
                AppUtils.encodeId("gid://shopify/Collection/5002"), true);
        assertSame(countdown, AppUtils.getCountdown(Arrays.asList(countdown), "gid://shopify/Collection/5002"));
        assertNull(AppUtils.getCountdown(Arrays.asList(countdown), "gid://shopify/Collection/5003"));

        assertTrue(AppUtils.isShowcaseVisible(null, new Date(System.currentTimeMillis() + 60000)));
        assertFalse(AppUtils.isShowcaseVisible(new Date(System.currentTimeMillis() + 60000), null));
    }

    @Test
    public void theCustomerAndThePreferencesAreKept() {
        BelritoApplication.instance.preferences.edit().putString("shopifyToken", "token-1").commit();
        AppUtils.saveCustomer("gid://shopify/Customer/9", "Lena", "Marsh", "lena@example.com", null);
        Customer stored = Realm.getDefaultInstance().where(Customer.class).findFirst();
        assertEquals("lena@example.com", stored.getEmail());
        assertEquals("token-1", stored.getAccessToken());
        assertEquals("token-1", AppUtils.getCustomerToken());
        assertEquals("Lena", BelritoApplication.instance.preferences.getString("firstName", null));

        StoreItem store = new StoreItem();
        store.id = "store-eu";
        AppUtils.setSelectedLocation(store);
        assertEquals("store-eu", AppUtils.getSelectedLocationId());

        AppUtils.clearUserData();
        assertNull(AppUtils.getCustomerToken());
        assertNull(AppUtils.getSelectedLocationId());
        assertEquals(0, Realm.getDefaultInstance().where(Customer.class).count());
    }

    @Test
    public void theSessionRecordsWhatScreensReport() {
        AppSession session = AppSession.getInstance();
        session.entries.clear();
        AnalyticsEvent event = session.event;
        event.action = AnalyticsEvent.Action.LOGIN.toString();
        event.platform = "ANDROID";
        session.sendEvent(event);
        event.action = AnalyticsEvent.Action.SHARE.toString();
        Bundle params = new Bundle();
        params.putString("method", "ANDROID");
        session.logEvent("login", params);
        session.logCategoryId("5002");
        session.trackCheckoutCreated("abc", 2, "EUR", 59.0);

        assertEquals(4, session.entries.size());
        AnalyticsEvent sent = (AnalyticsEvent) session.entries.get(0).values.get("event");
        assertNotSame(event, sent);
        assertEquals("LOGIN", sent.action);
        assertEquals("{method=ANDROID}", session.entries.get(1).values.get("params").toString());
        assertEquals("category_id", session.entries.get(2).kind);
        assertEquals(59.0, session.entries.get(3).values.get("amount"));
        assertEquals("7001", session.createFirebaseItems("7001", "Dress", 1, 40.0).getString("item_id"));

        session.sessionInfo.setLastViewedProduct("Dress");
        session.saveSessionInfo(session.sessionInfo);
        assertEquals("Dress", BelritoApplication.instance.preferences.getString("lastViewedProduct", null));
    }

    @Test
    public void theAlertShowsItsTexts() {
        BelritoAlertDialogBuilder alert = new BelritoAlertDialogBuilder(RuntimeEnvironment.getApplication(),
                "THANK YOU", "Sent", null, null, 0, -1);
        assertEquals(View.GONE, alert.getPositiveButton().getVisibility());
        assertFalse(AppUtils.createLoadingDialog(RuntimeEnvironment.getApplication()).isShowing());
        StoreCache.getInstance().setResultCount("dress", 3);
        assertEquals(Integer.valueOf(3), StoreCache.getInstance().resultCounts.get("dress"));
    }
}
