/*
 * Drives the search screen that a previewed store opens from its search tab. Each check types into
 * the tab's SearchView to reach IntegrationSearchFilterActivity, then reads the suggestion list or
 * submits a query and reads product titles from the list fragment once its progress bar is gone.
 * The same typing, suggesting and finding sequence runs for each search service and for the
 * Storefront. Filter and sort flows start further activities whose results are passed back by
 * hand, and the scan flow passes the capture screen's result back to the main screen.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.google.android.material.tabs.TabLayout;
import com.journeyapps.barcodescanner.CaptureActivity;
import java.util.ArrayList;
import java.util.List;
import model.Product;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Search from a previewed store: suggestions as you type and results through each search service, filters, sort, a scan. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The search screen that typing text on the search tab of the store's main screen opens. */
    private static IntegrationSearchFilterActivity typeOnSearchTab(Activity main, String text) {
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(2).select();
        // Runs the work queued by selecting the tab, so the search view exists before text is set
        // on it.
        ShadowLooper.idleMainLooper();
        ((SearchView) main.findViewById(R.id.searchView)).setQuery(text, false);
        // Setting the query without submitting it is enough for the main screen to start the
        // search screen, which is then taken from it and cast.
        return (IntegrationSearchFilterActivity) Preview.follow(main, null, 10000);
    }

    /**
     * Reads the suggestions as strings in adapter order, for comparison with an ordered list.
     */
    private static List<String> suggestions(IntegrationSearchFilterActivity search) {
        ListView list = search.findViewById(R.id.suggestionsLv);
        return Preview.await(() -> {
            // Returning null while the list is hidden or empty makes the await keep asking until
            // suggestions have arrived.
            if (list.getVisibility() != View.VISIBLE || list.getAdapter().isEmpty()) return null;
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(String.valueOf(list.getAdapter().getItem(i)));
            return texts;
        });
    }

    /** Submits the query; the titles found. */
    private static List<String> results(IntegrationSearchFilterActivity search, String query) {
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(query, true);
        // Passing true to setQuery submits the query, which loads a new page into the grid read
        // below.
        return titles(search);
    }

    /** The titles the product grid shows once its page has loaded. */
    private static List<String> titles(IntegrationSearchFilterActivity search) {
        // A gone progress bar is taken as the sign that the page has loaded; reading the adapter
        // before then could return the earlier results.
        Preview.await(() -> search.listFragment.getProgressBar().getVisibility() == View.GONE);
        List<String> titles = new ArrayList<>();
        for (Product product : search.listFragment.adapter.items) titles.add(product.getTitle());
        return titles;
    }

    private static void suggestsAndFinds(String code, List<String> suggested) {
        // Only the Storefront store "mystore" is opened under a shop name ("Belrito Europe"); the
        // search-service stores are opened without one.
        IntegrationSearchFilterActivity search = typeOnSearchTab(Preview.open(code, code.equals("mystore") ? "Belrito Europe" : null), "shi");
        assertEquals(suggested, suggestions(search));
        assertEquals(List.of("Linen Shirt", "Oxford Shirt"), results(search, "shirt"));
        // For two products the label reads "2 " followed by the localized items string, so the
        // count and the label come from one source.
        assertEquals("2 " + search.getString(R.string.search_filter_text_items), search.itemCountText.getText().toString());
    }

    @Test
    public void searchSpringSuggestsAndFinds() {
        suggestsAndFinds("belrito-searchspring", List.of("linen shirt", "shirts", "oxford shirt"));
    }

    @Test
    public void boostSuggestsAndFinds() {
        suggestsAndFinds("belrito-boost", List.of("linen shirt", "shirts", "oxford shirt"));
    }

    @Test
    public void searchaniseSuggestsAndFinds() {
        suggestsAndFinds("belrito-searchanise", List.of("linen shirt", "shirts", "oxford shirt"));
    }

    @Test
    public void storefrontSuggestsAndFinds() {
        // The Storefront suggests two entries for "shi", while each search service also suggests
        // "shirts".
        suggestsAndFinds("mystore", List.of("linen shirt", "oxford shirt"));
    }

    @Test
    public void aSearchWithoutResultsClearsTheEarlierOnes() {
        IntegrationSearchFilterActivity search = typeOnSearchTab(Preview.open("mystore", "Belrito Europe"), "s");
        assertEquals(2, results(search, "shirt").size());
        // A query with no matches must leave the grid empty rather than still showing the two
        // shirts from the previous search.
        assertEquals(List.of(), results(search, "zzqq"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.noProductLayout).getVisibility());
    }

    /** Opens the filter screen of the search, lets choose pick values, shows the results; their titles. */
    private static List<String> filtered(IntegrationSearchFilterActivity search, java.util.function.Consumer<CommonFiltersActivity> choose) {
        // The filter screen is started from the search screen and then taken from it, like the
        // search screen itself.
        search.findViewById(R.id.filterTv).performClick();
        CommonFiltersActivity filters = (CommonFiltersActivity) Preview.follow(search, null, 10000);
        choose.accept(filters);
        // The result button is tapped only after the categories fragment is back in the container
        // and has finished loading, so the chosen values are applied.
        Preview.await(() -> filters.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FilterCategoriesFragment
                && ((FilterCategoriesFragment) filters.getSupportFragmentManager().findFragmentById(R.id.container)).loadingView.getVisibility() == View.GONE);
        // Tapping show results sets the filter screen's result code and intent, which are then
        // read from its shadow.
        Preview.tap(filters, filters.getString(R.string.filter_show_results));
        // Robolectric does not send the result back by itself, so the filter screen's result is
        // delivered to the search screen, which then reloads the grid read by titles.
        shadowOf(search).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        return titles(search);
    }

    @Test
    public void aBrandFilterAndASortChangeTheResults() {
        IntegrationSearchFilterActivity search = typeOnSearchTab(Preview.open("belrito-searchspring", null), "a");
        // The query "a" matches 7 products before any filter; the Northwind brand narrows them to
        // 3.
        assertEquals(7, results(search, "a").size());
        assertEquals(List.of("Wool Overcoat", "Rain Jacket", "Cashmere Scarf"), filtered(search, filters -> {
            Preview.tap(filters, "Brand");
            Preview.tap(filters, "Northwind");
            Preview.tap(filters, filters.getString(R.string.filter_apply));
        }));
        search.findViewById(R.id.sortTv).performClick();
        // Clicking the sort label opens its choices; idling the looper shows them before a choice
        // is tapped by its text.
        ShadowLooper.idleMainLooper();
        Preview.tap(search, "Price: Low to High");
        // Sorting by price from low to high reorders the same three filtered products, so only
        // their order changes.
        assertEquals(List.of("Cashmere Scarf", "Rain Jacket", "Wool Overcoat"), titles(search));
    }

    @Test
    public void aPriceRangeNarrowsTheStorefrontSearch() {
        IntegrationSearchFilterActivity search = typeOnSearchTab(Preview.open("mystore", "Belrito Europe"), "a");
        // Before the filter, the Storefront search for "a" returns 8 products; a price range from
        // 50 to 150 keeps 3.
        assertEquals(8, results(search, "a").size());
        assertEquals(List.of("Chino Trousers", "Rain Jacket", "Cashmere Scarf"), filtered(search, filters -> {
            Preview.tap(filters, "Price");
            ((TextView) filters.findViewById(R.id.minPriceEt)).setText("50");
            ((TextView) filters.findViewById(R.id.maxPriceEt)).setText("150");
            Preview.tap(filters, filters.getString(R.string.filter_apply));
        }));
    }

    @Test
    public void aScannedCodeIsSearched() {
        Activity main = Preview.open("belrito-outlet", null);
        // The capture screen is given its code before the scan starts, so the screen built below
        // answers with "OXF-2".
        CaptureActivity.scanned("OXF-2");
        Preview.tap(main, main.getString(R.string.detail_showcase_scan));
        // The scan is started for a result, so its intent is taken from the main screen's queue of
        // activities started for a result.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The capture screen's result is delivered to the main screen by hand, which makes the
        // main screen start a search for the scanned code.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) Preview.follow(main, null, 10000);
        assertEquals(List.of("Oxford Shirt"), titles(search));
    }

    @Test
    public void aSearchSpringQueryGoesOutWhole() {
        Preview.open("belrito-searchspring", null);
        // The query contains an ampersand; it must be encoded in the URL so that "q" parses back
        // whole.
        String url = app.shopify.callbacks.SearchApi.buildAutocompleteUrl("shirts & ties", null, null, 1, null);
        // Unencoded, "shirts & ties" would split into q="shirts " and a separate parameter "ties",
        // and this equality would fail while page still read "1".
        assertEquals("shirts & ties", android.net.Uri.parse(url).getQueryParameter("q"));
        assertEquals("1", android.net.Uri.parse(url).getQueryParameter("page"));
    }
}
