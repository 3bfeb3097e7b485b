/*
 * Runs the preview-code flow from the scanner screen: authenticating with a preview code stores a
 * "pv_" auth token and the preview access token and shop URL. Whether a previously chosen store
 * survives depends on whether the access token matches the stored one. A new token clears the
 * choice and starts the multi-store list. The same token keeps the choice, loads that store into
 * Realm and finishes the scanner. Each test first waits for the launcher's startup activity and
 * then clears it, so only the activity started by the auth callback is checked.
 */
package app.dispatch2;

import app.shopify.callbacks.Await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.activity.ScanActivity;
import io.realm.Realm;
import io.swagger.client.api.PreviewEndpointsApi;
import model.ShopSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PreviewAuthTaskRunnableTest {

    private static final String ACCESS_TOKEN = "at_3f9c2a71b8d04e5f9a6c1b2d3e4f5a60";

    @Test
    public void previewCodeSavesTheStoreAndOpensItsStoreList() throws Exception {
        BelritoApplication app = BelritoApplication.instance;
        // commit writes synchronously, so the choice is stored before the scanner starts.
        app.preferences.edit().putString("multiStoreSelectedStore", "store-uk").commit();
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The launcher opens the scanner once the platform's preview properties are in.
        Await.until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // Drops the activity started at launch, so the next started activity is the one caused by
        // the auth callback.
        Shadows.shadowOf(activity).clearNextStartedActivities();

        new PreviewEndpointsApi(app.getApiClient()).authenticatePreviewAsync("mystore", new ScanActivity.AuthCallback(activity));
        // The wait ends on the "pv_" prefix, so an auth token from before the preview login does
        // not end it.
        Await.until(() -> app.authToken != null && app.authToken.startsWith("pv_"));

        assertTrue(app.authToken.startsWith("pv_"));
        SharedPreferences preferences = app.preferences;
        assertEquals(ACCESS_TOKEN, preferences.getString("previewAccessToken", null));
        assertEquals("belrito.myshopify.com", preferences.getString("previewShopUrl", null));
        // A new access token drops the store chosen before; with two stores the list is shown.
        assertNull(preferences.getString("multiStoreSelectedStore", null));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CommonMultiStoreListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void sameAccessTokenKeepsTheChosenStoreAndLoadsIt() throws Exception {
        BelritoApplication app = BelritoApplication.instance;
        // The stored token differs from the returned one only in letter case, and the test expects
        // it to count as the same token.
        app.preferences.edit()
                .putString("previewAccessToken", ACCESS_TOKEN.toUpperCase())
                .putString("multiStoreSelectedStore", "store-uk").commit();
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The launcher opens the scanner once the platform's preview properties are in.
        Await.until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Shadows.shadowOf(activity).clearNextStartedActivities();

        new PreviewEndpointsApi(app.getApiClient()).authenticatePreviewAsync("mystore", new ScanActivity.AuthCallback(activity));
        Await.until(() -> app.authToken != null && app.authToken.startsWith("pv_"));
        // Runs the main-thread work queued by the callback before the stored store and its
        // settings are read.
        ShadowLooper.idleMainLooper();

        assertEquals("store-uk", app.preferences.getString("multiStoreSelectedStore", null));
        assertEquals(ACCESS_TOKEN, app.accessToken);
        // The chosen store's domain and storefront token have been saved as the first ShopSettings
        // in Realm.
        ShopSettings shop = Realm.getDefaultInstance().where(ShopSettings.class).findFirst();
        assertEquals("belrito-uk.myshopify.com", shop.getShopDomain());
        assertEquals("sf_uk_9d8c7b6a5f4e3d2c1b0a9f8e7d6c5b4a", shop.storefrontAccessToken);
        // With a store loaded, the scanner closes itself rather than opening the list.
        Await.until(activity::isFinishing);
    }

    /** The store icon is preloaded through Glide: its host is refused in process (services.Hosts), never reached. */
    @org.junit.Before
    public void noImageDownloads() {
        // Runs before each test, so the screen's image preloading never opens a connection.
        services.Hosts.install();
    }

}
