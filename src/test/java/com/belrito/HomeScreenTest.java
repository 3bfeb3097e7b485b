/*
 * Drives previewed stores through Robolectric and checks their main screens: the tab screen's
 * showcase groups, items and popup menu, the side-menu screen's drawer, and the launcher's profile
 * and notification buttons. Each test starts with Preview.open or the launcher helper below. It
 * waits with Preview.await for answers that arrive on other threads, and calls layout before
 * reading or clicking the children of lists, so that their rows exist as child views. The item,
 * productTitles and seconds helpers read showcase item views. isRead asks the notification API
 * directly, so a test can check the platform's state as well as the screen.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.shopify.callbacks.Await;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.fragment.CommonLoyaltyFragment;
import com.belrito.base.fragment.CommonNotificationFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.GroupShowcaseFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.google.android.material.tabs.TabLayout;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.NotificationListPaginatedDto;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import model.Product;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The main screen of a previewed store: its home showcase, its menu, and the launcher's buttons that open it. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Measures and lays out the whole window at a fixed 1080 by 1920 pixels so that list views
     * create and place their rows; tests call it again after content arrives, because rows bound
     * after the last pass are not yet children and getChildCount would miss them.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The showcase item (a child of the showcase's list) with that title, once it shows. */
    private static View item(Fragment showcase, String title) {
        // Polls the item container until a child's title view matches; returning null keeps await
        // polling, so a title that never shows ends in await's 10-second AssertionError rather
        // than a null item. Every child is expected to contain a showcaseItemTitleTv, otherwise
        // getText is called on null.
        return Preview.await(() -> {
            ViewGroup items = showcase.requireView().findViewById(R.id.showcaseItemsLy);
            for (int i = 0; i < items.getChildCount(); i++) {
                TextView titleView = items.getChildAt(i).findViewById(R.id.showcaseItemTitleTv);
                if (title.contentEquals(titleView.getText())) return items.getChildAt(i);
            }
            return null;
        });
    }

    private static List<String> productTitles(View item) {
        RecyclerView list = item.findViewById(R.id.showcaseItemProductsRv);
        List<String> titles = new ArrayList<>();
        // An adapter not yet set yields an empty list instead of an exception, so callers can poll
        // on the size until the collection's products are bound.
        if (list.getAdapter() != null) for (Product product : ((RecommendedProductsAdapter) list.getAdapter()).items) titles.add(product.getTitle());
        return titles;
    }

    /** "1293d 07:24:57" in seconds. */
    private static long seconds(TextView countdown) {
        // Splitting on runs of non-digits turns "1293d 07:24:57" into 1293, 07, 24 and 57, and the
        // nesting gives ((1293·24+7)·60+24)·60+57 = 111741897. The text must begin with a digit,
        // since a leading non-digit leaves parts[0] empty and parseLong throws.
        String[] parts = countdown.getText().toString().split("\\D+");
        return ((Long.parseLong(parts[0]) * 24 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 60 + Long.parseLong(parts[3]);
    }

    @Test
    public void homeShowsTheShowcaseGroupsAsTabsAndEachItemByItsKindWithItsProducts() {
        // The store name picks a row in the store list that Preview taps if the launcher shows
        // one; the returned activity must be the tab screen, whose container holds the group
        // showcase.
        FragmentActivity main = (FragmentActivity) Preview.open("mystore", "Belrito UK");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GroupShowcaseFragment);
        layout(main);
        TabLayout groups = main.findViewById(R.id.tabLayout);
        // The tabs are added only once the showcase groups are loaded, so the count is polled; a
        // Boolean condition works with await because false counts as not there yet.
        Preview.await(() -> groups.getTabCount() == 2);
        assertEquals("Welcome to Belrito", groups.getTabAt(0).getText().toString());
        assertEquals("Outlet", groups.getTabAt(1).getText().toString());

        // The first group's page is looked up by the tag "f0" and polled until it is attached,
        // then its showcaseId shows it is the home showcase.
        Fragment home = Preview.await(() -> main.getSupportFragmentManager().findFragmentByTag("f0"));
        assertEquals("home", ((CommonShowcaseFragment) home).showcaseId);
        View banner = item(home, "Spring Sale");
        assertEquals("The summer edit", ((TextView) banner.findViewById(R.id.showcaseItemSubtitleTv)).getText().toString());
        // "New In" lists the products of its collection, fetched from the Storefront; a tap opens one.
        Preview.await(() -> productTitles(item(home, "New In")).size() == 2);
        // The item is looked up again after the wait so this view is the one whose adapter now
        // holds the two products.
        View newIn = item(home, "New In");
        assertEquals(List.of("Linen Shirt", "Oxford Shirt"), productTitles(newIn));
        // A second layout pass is needed because the product rows were bound after the first one;
        // without it the list has no child to click.
        layout(main);
        ((RecyclerView) newIn.findViewById(R.id.showcaseItemProductsRv)).getChildAt(0).performClick();
        // Clicking a product starts an intent rather than showing a view, so the intent is polled
        // from the shadow and its productId extra is checked against the first product's id.
        Intent detail = Preview.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals("gid://shopify/Product/7001", detail.getStringExtra("productId"));

        assertEquals("Use code WELCOME10", ((TextView) item(home, "10% off your first order").findViewById(R.id.showcaseItemCodeTv)).getText().toString());
        TextView countdown = item(home, "Weekend deal ends in").findViewById(R.id.showcaseItemCountdown);
        // Reads the countdown before and after idling three seconds of main-looper time; asking
        // for at least two seconds less, not exactly three, lets the check pass whatever fraction
        // of a second the first reading fell in.
        long left = seconds(countdown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(seconds(countdown) <= left - 2);
    }

    @Test
    public void theThemeChoosesTheSideMenuScreenWhoseMenuOpensItsPages() {
        // No store name is passed, so a store list, if one appeared, would be returned as is and
        // the cast would fail; this code must lead straight to the side-menu screen.
        Theme1MainActivity main = (Theme1MainActivity) Preview.open("belrito-outlet", null);
        // This screen holds its home in mainContentLy, not in container as the tab screen does.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.mainContentLy);
        assertEquals("outlet", ((CommonShowcaseFragment) home).showcaseId);
        // Its Accessories item names a collection but no count: a page of the collection fills it.
        Preview.await(() -> productTitles(item(home, "Accessories")).contains("Leather Belt"));

        // The outlet keeps no recently viewed products and has no loyalty integration.
        layout(main);
        // The drawer is a RecyclerView whose rows are plain TextViews; they are read only after
        // the layout above, since the rows are created then.
        RecyclerView menu = main.findViewById(R.id.drawerRv);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) entries.add(((TextView) menu.getChildAt(i)).getText().toString());
        // Only the last three entries are compared, so entries above Favourites can change without
        // breaking this check.
        assertEquals(List.of("Favourites", "Notifications", "Profile"), entries.subList(entries.size() - 3, entries.size()));
        // The row clicked is the child at the entry's index, valid because the entries were read
        // from the same children in the same order.
        menu.getChildAt(entries.indexOf("Favourites")).performClick();
        // Opening a menu page puts its fragment into secondaryContentLy; the from argument names
        // which list the category fragment shows, and the main content is hidden meanwhile.
        Preview.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.secondaryContentLy) instanceof Theme1CategoryFragment);
        Fragment favourites = main.getSupportFragmentManager().findFragmentById(R.id.secondaryContentLy);
        assertEquals("FAVORITES", favourites.requireArguments().getString("from"));
        assertEquals(View.GONE, main.mainContentView.getVisibility());
    }

    @Test
    public void theTabScreenMenuOpensRecentlyViewedAndTheLoyaltyPage() {
        FragmentActivity main = (FragmentActivity) Preview.open("mystore", "Belrito UK");
        // The menu button shows a PopupMenu, and ShadowPopupMenu.getLatestPopupMenu returns the
        // last one shown, whose items are read in order.
        main.findViewById(R.id.menuBtn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) entries.add(popup.getMenu().getItem(i).getTitle().toString());
        assertEquals(List.of("Favourites", "Recently viewed", "Notifications", "Rewards"), entries);

        // The entry's position is passed as the item identifier, so the menu's item ids must equal
        // their positions for the right action to run.
        popup.getMenu().performIdentifierAction(entries.indexOf("Recently viewed"), 0);
        Fragment recent = Preview.await(() -> main.getSupportFragmentManager().findFragmentByTag("RECENTLY_VIEWED"));
        assertTrue(recent instanceof Theme1CategoryFragment);
        assertEquals("RECENTLY_VIEWED", recent.requireArguments().getString("from"));

        // A fresh popup is opened for the second choice, and the positions read from the first one
        // are reused, so both must list the same entries in the same order.
        main.findViewById(R.id.menuBtn).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(entries.indexOf("Rewards"), 0);
        CommonLoyaltyFragment loyalty = Preview.await(() -> (CommonLoyaltyFragment) main.getSupportFragmentManager().findFragmentByTag("loyalty"));
        // The loyalty page is a child fragment inside the loyalty fragment's container, so it is
        // sought in the child fragment manager and polled until attached.
        LoyaltyLionFragment page = Preview.await(() -> (LoyaltyLionFragment) loyalty.getChildFragmentManager().findFragmentById(R.id.loyaltyContainer));
        // The page's HTML goes through loadDataWithBaseURL; the shadow records the last such call,
        // and await polls until one has been made.
        String html = Preview.await(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL()).data;
        assertTrue(html.contains("Earn 1 point for every pound you spend."));
    }

    /** Whether the platform's inbox has the notification read. */
    private static boolean isRead(String id) {
        // The API answers through its callback, so the page is handed out through an
        // AtomicReference that stays null until onSuccess runs; a failure leaves it null and the
        // await below fails after 10 seconds.
        AtomicReference<NotificationListPaginatedDto> page = new AtomicReference<>();
        try {
            // Only the first page of up to 10 notifications is fetched, enough for the
            // three-notification inbox used here.
            new NotificationEndpointsApi(BelritoApplication.instance.getApiClient()).getNotificationsAsync(0, 10, new ApiCallback<NotificationListPaginatedDto>() {
                public void onSuccess(NotificationListPaginatedDto result, int code, Map<String, List<String>> headers) { page.set(result); }
                public void onFailure(ApiException e, int code, Map<String, List<String>> headers) { }
                public void onDownloadProgress(long done, long total, boolean finished) { }
                public void onUploadProgress(long done, long total, boolean finished) { }
            });
        } catch (ApiException e) {
            // A request that cannot be sent becomes a test failure instead of a checked exception
            // that the boolean helper would have to declare.
            throw new AssertionError(e);
        }
        // True only when the notification with that id is on the page and marked read; false lets
        // an outer await keep polling until the platform records the read.
        return Preview.await(page::get).getContent().stream().anyMatch(n -> n.getId().equals(id) && n.isRead());
    }

    /** A launcher, with the scanner it opens at first put aside. */
    private static ScanActivity launcher() {
        // Building the launcher with setup runs it through resume, which starts the scanner;
        // consuming that intent here means the next getNextStartedActivity sees only what a button
        // click starts.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Preview.await(() -> shadowOf(scan).getNextStartedActivity());
        return scan;
    }

    @Test
    public void theLaunchersButtonsOpenThePreviewedStoreOnItsProfileAndItsNotifications() throws Exception {
        // No store previewed yet: the scanner opens again, no store's main screen.
        ScanActivity scan = launcher();
        scan.findViewById(R.id.profileButton).performClick();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", shadowOf(scan).getNextStartedActivity().getComponent().getClassName());

        // Previewing a store first means the launchers built afterwards open that store's screens
        // instead of the scanner.
        Preview.open("mystore", "Belrito UK");
        scan = launcher();
        scan.findViewById(R.id.profileButton).performClick();
        // No store name is given, so the launcher must go straight to a main screen without a
        // store list.
        FragmentActivity profile = (FragmentActivity) Preview.mainScreen(scan, null);
        // The profile button opens the tab screen with the tab at position 4, the fifth, selected,
        // and its container then holds the profile fragment.
        assertEquals(4, ((TabLayout) profile.findViewById(R.id.tabbar)).getSelectedTabPosition());
        Preview.await(() -> profile.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonProfileFragment);

        scan = launcher();
        // The notification button leads to the tab screen too, whose notification fragment is
        // found by its tag.
        scan.findViewById(R.id.pushNotificationButton).performClick();
        FragmentActivity main = (FragmentActivity) Preview.mainScreen(scan, null);
        assertTrue(main instanceof Theme1MainTabbarActivity);
        CommonNotificationFragment inbox = Preview.await(() -> (CommonNotificationFragment) main.getSupportFragmentManager().findFragmentByTag("notification"));
        // The inbox fills its adapter asynchronously, so both the adapter and all three
        // notifications are awaited before the layout that creates their rows.
        Preview.await(() -> inbox.adapter != null && inbox.adapter.getItemCount() == 3);
        layout(main);
        // Rows are matched by title text; the last match wins, and clicking it shows the message
        // in a dialog and marks the notification read on the platform.
        View backInStock = null;
        for (int i = 0; i < inbox.notificationRecycler.getChildCount(); i++) {
            View row = inbox.notificationRecycler.getChildAt(i);
            if ("Back in stock".contentEquals(((TextView) row.findViewById(R.id.notificationTitleText)).getText())) backInStock = row;
        }
        backInStock.performClick();
        assertTrue(Await.dialogTexts().contains("The Linen Shirt is back in your size."));
        // The platform has it read now.
        Preview.await(() -> isRead("ntf-2"));
    }
}
