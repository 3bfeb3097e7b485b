/*
 * Follows a store from its preview to its main screen and checks what start-up leaves behind: the
 * activity and header, the Realm records for app config, theme and showcase, categories, currency
 * and abandoned-cart settings. The other checks reopen a saved store from an intent carrying
 * welcomePush, show the error dialog when the saved token is refused and nothing is kept from an
 * earlier start, take the device locale "zh-rTW" to the store language code "tw", and reopen a
 * store whose showcase the platform no longer answers.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import app.model.AppSettings;
import app.shopify.callbacks.Await;
import com.belrito.base.activity.ScanActivity;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import io.realm.Realm;
import model.AppConfig;
import model.ShowcaseEntity;
import model.ThemeConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store's start-up, from the preview of a store to its main screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreStartupTest {

    @Test
    public void theStoreChosenInTheListIsLoadedBeforeItsMainScreenOpens() {
        Activity main = Preview.open("mystore", "Belrito UK");
        // Belrito UK opens on the tabbar main screen, while the outlet store below opens on
        // Theme1MainActivity.
        assertTrue(main instanceof Theme1MainTabbarActivity);
        assertEquals("Belrito", ((TextView) main.findViewById(R.id.headerTv)).getText().toString());
        Realm realm = Realm.getDefaultInstance();
        // Start-up keeps the app config under id 1, so a second lookup finds the same row rather
        // than a copy.
        AppConfig config = realm.where(AppConfig.class).equalTo("id", 1).findFirst();
        assertEquals("app-1001", config.getAppId());
        assertTrue(config.isCheckoutAvailable());
        assertEquals("BLOCK", realm.where(ThemeConfig.class).findFirst().variantSelectorType);
        assertNotNull(realm.where(ShowcaseEntity.class).findFirst());
        // The three categories are read from the application instance, not from Realm, so they are
        // held in memory after start-up.
        assertEquals(3, BelritoApplication.instance.categories.size());
        // The Storefront answered for the UK shop's token, in its currency, which the config's default leaves alone.
        assertEquals("GBP", BelritoApplication.instance.getShop().currencyCode);
        assertEquals("GBP", AppSettings.getCurrencyCode());
        // Multi-currency is on, which is why the shop's GBP answer is kept over the config's
        // default currency.
        assertTrue(AppSettings.isMultiCurrencyEnabled());
        // Start-up also loads the abandoned-cart notification settings and turns the feature on in
        // the application.
        assertEquals("ABANDON_CART", app.share.SessionManager.getAbandonCartNotification().type);
        assertTrue(BelritoApplication.instance.abandonCartEnabled);
    }

    @Test
    public void aNotificationReopensTheSavedStoreAndAFailedLoadShowsTheError() throws Exception {
        Activity main = Preview.open("belrito-outlet", null);
        assertEquals("Belrito Outlet", ((TextView) main.findViewById(R.id.headerTv)).getText().toString());
        // The outlet answers in EUR, which shows that the currency follows the store opened and is
        // not kept from an earlier one.
        assertEquals("EUR", BelritoApplication.instance.getShop().currencyCode);

        // The same welcomePush extra that the welcome notification's tap intent carries makes the
        // launcher reopen the saved store without a new preview.
        Intent reopen = new Intent(BelritoApplication.instance, ScanActivity.class).putExtra("welcomePush", true);
        ScanActivity launcher = Robolectric.buildActivity(ScanActivity.class, reopen).setup().get();
        assertTrue(Preview.mainScreen(launcher, null) instanceof Theme1MainActivity);

        // The platform refuses the saved token and nothing is kept from an earlier start: the error is shown.
        BelritoApplication.instance.authToken = null;
        // The new token and the removed cached data are written with commit, which writes
        // synchronously, so the launcher built next reads them.
        BelritoApplication.instance.preferences.edit().putString("previewAccessToken", "at_revoked")
                .remove("initialDataJson").commit();
        // The launcher is built again from the same reopen intent, so this start takes the path
        // with the refused token and no cached data.
        ScanActivity refused = Robolectric.buildActivity(ScanActivity.class, reopen).setup().get();
        Await.until(() -> Await.dialogTexts().contains("An error has occurred."));
        // When the error is shown, the progress layout no longer covers the screen.
        assertTrue(refused.getProgressLayout().getVisibility() != android.view.View.VISIBLE);
        // Once the platform takes the token again, the dialog's button runs the start-up again.
        BelritoApplication.instance.accessToken = "at_8e7d6c5b4a39281706f5e4d3c2b1a090";
        // The dialog's OK button runs the start-up again, which now gets through with the replaced
        // token and reaches the main screen.
        Await.clickDialogButton("OK");
        assertTrue(Preview.mainScreen(refused, null) instanceof Theme1MainActivity);
    }

    /** A device in Chinese (Taiwan) takes the store's Traditional Chinese, whose code is "tw". */
    @Test
    @Config(qualifiers = "zh-rTW")
    public void aTaiwaneseDeviceGetsTheStoresTraditionalChinese() {
        Preview.open("belrito-outlet", null);
        // The store's language code is saved in the application's preferences under "languageCode"
        // once start-up has chosen it.
        assertEquals("tw", BelritoApplication.instance.preferences.getString("languageCode", null));
    }

    @Test
    public void aShowcaseThePlatformNoLongerHasOpensTheStoreOnTheShowcasesKeptLastTime() {
        Preview.open("belrito-outlet", null);
        // The store moved to a showcase that the platform no longer answers (404) when it is loaded again.
        AppSettings.setShowcaseId("showcase-retired");
        // The try block makes sure the showcase id is restored even when an assertion inside it
        // fails.
        try {
            Intent reopen = new Intent(BelritoApplication.instance, ScanActivity.class).putExtra("welcomePush", true);
            ScanActivity launcher = Robolectric.buildActivity(ScanActivity.class, reopen).setup().get();
            assertTrue(Preview.mainScreen(launcher, null) instanceof Theme1MainActivity);
            // A showcase is still stored after the failed load, so the reopened store shows the
            // showcases kept last time.
            assertNotNull(Realm.getDefaultInstance().where(ShowcaseEntity.class).findFirst());
        } finally {
            // Resetting the id in finally keeps the retired showcase from leaking into later
            // checks in the same process.
            AppSettings.setShowcaseId(null);
        }
    }
}
