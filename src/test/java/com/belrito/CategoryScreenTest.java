/*
 * Runs the category screen against previewed stores and checks its list, empty state, sorting,
 * event-driven opening, quick-add sheet and failure handling. titlesOnceLoaded polls the main
 * looper until the skeleton adapter has been replaced by a BaseListAdapter with products, or until
 * the empty-state view shows. It then reads the product titles from that adapter. The quick-add
 * helper lays the list out so its first row exists, opens that row's sheet and reports which
 * variant options are selected. The last test drives CategoryProductsCallback directly with a
 * network failure.
 */
package com.belrito;

import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import c9.OpenProductEvent;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.adapter.BaseListAdapter;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import model.Product;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.greenrobot.eventbus.EventBus;

/** The category screen: Theme1CategoryFragment in CommonCategoryActivity, for a catalogue collection. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    /** The category screen of the collection, opened in the previewed outlet store. */
    private static CommonCategoryActivity open(String collectionId) {
        Preview.open("belrito-outlet", null);
        // The collection id and menu name travel as intent extras; the title view shows the name
        // in capitals, as "SHIRTS".
        Intent intent = new Intent(BelritoApplication.instance, CommonCategoryActivity.class)
                .putExtra("categoryId", collectionId).putExtra("menuName", "Shirts");
        return Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
    }

    /** The titles the list holds once the Storefront has answered (the skeleton adapter gone). */
    private static List<String> titlesOnceLoaded(CommonCategoryActivity activity, View noProduct) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Up to 500 rounds of idling plus a 10 ms sleep, about 5 seconds in all. It never fails on
        // timeout; it reads whatever the adapter holds at that point.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            if (adapter instanceof BaseListAdapter && !((BaseListAdapter) adapter).items.isEmpty()) break;
            // The empty-state view is checked only when a view is passed, so callers that pass
            // null wait for products only.
            if (noProduct != null && noProduct.getVisibility() == View.VISIBLE) break;
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        List<String> titles = new ArrayList<>();
        // While the skeleton adapter is still in place the result is an empty list, because only a
        // BaseListAdapter is read.
        if (list.getAdapter() instanceof BaseListAdapter) {
            for (Product product : ((BaseListAdapter) list.getAdapter()).items) titles.add(product.getTitle());
        }
        return titles;
    }

    @Test
    public void listsTheCollectionsProducts() throws Exception {
        CommonCategoryActivity activity = open("gid://shopify/Collection/3001");
        assertEquals("SHIRTS", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        List<String> titles = titlesOnceLoaded(activity, null);
        assertEquals(List.of("Linen Shirt", "Oxford Shirt"), titles);
        assertEquals(View.GONE, activity.findViewById(R.id.noProductLayout).getVisibility());
    }

    @Test
    public void anUnknownCollectionShowsTheEmptyState() throws Exception {
        CommonCategoryActivity activity = open("gid://shopify/Collection/3999");
        View noProduct = activity.findViewById(R.id.noProductLayout);
        List<String> titles = titlesOnceLoaded(activity, noProduct);
        assertEquals(List.of(), titles);
        assertEquals(View.VISIBLE, noProduct.getVisibility());
    }

    @Test
    public void anOpenProductEventOpensTheProductAtTheTopOfTheList() throws Exception {
        CommonCategoryActivity activity = open("gid://shopify/Collection/3002");
        assertEquals("Chino Trousers", titlesOnceLoaded(activity, null).get(0));
        // The event carries no fields; the activity answers by starting the detail screen of the
        // list's first product, 7003.
        EventBus.getDefault().post(new OpenProductEvent());
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("gid://shopify/Product/7003", detail.getStringExtra("productId"));
        assertTrue(detail.getComponent().getClassName().endsWith("ProductDetailActivity"));
    }

    @Test
    public void aSortReloadsTheCollectionInItsOrder() throws Exception {
        Activity main = Preview.open("mystore", "Belrito UK");
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        Preview.tap(main, "Trousers & Coats");
        CommonCategoryActivity coats = (CommonCategoryActivity) Preview.follow(main, null, 10000);
        assertEquals(List.of("Chino Trousers", "Wool Overcoat", "Rain Jacket"), titlesOnceLoaded(coats, null));
        // After sorting by price from low to high, Rain Jacket and Wool Overcoat swap places
        // compared with the first load.
        Preview.tap(coats, coats.getString(R.string.sort_title));
        Preview.tap(coats, coats.getString(R.string.sort_price_low_high));
        assertEquals(List.of("Chino Trousers", "Rain Jacket", "Wool Overcoat"), titlesOnceLoaded(coats, null));
    }

    /** Opens the quick-add sheet of the list's first row; the options it marks. */
    private static List<String> quickAdd(CommonCategoryActivity activity, Dialog[] sheet) {
        // The list is laid out at 1080 by 1920 so its first row exists as a child view. The sheet
        // is returned through sheet[0], because the method's return value is the list of marked
        // options.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.quickAddBtn).performClick();
        ShadowLooper.idleMainLooper();
        sheet[0] = ShadowDialog.getLatestDialog();
        ViewGroup options = sheet[0].findViewById(R.id.variantContainer);
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) if (options.getChildAt(i).isSelected()) marked.add(((TextView) options.getChildAt(i)).getText().toString());
        return marked;
    }

    @Test
    public void theQuickAddSheetMarksAndPricesTheVariantItAddsAfreshEachTime() throws Exception {
        CommonCategoryActivity activity = open("gid://shopify/Collection/3001");
        titlesOnceLoaded(activity, null);
        Dialog[] sheet = new Dialog[1];
        // On first opening, only "White / S" is marked, and the sheet shows the product's
        // formatted price.
        assertEquals(List.of("White / S"), quickAdd(activity, sheet));
        Product linen = ((BaseListAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).items.get(0);
        assertEquals(linen.getFormattedPrice(), ((TextView) sheet[0].findViewById(R.id.priceTv)).getText().toString());
        ((ViewGroup) sheet[0].findViewById(R.id.variantContainer)).getChildAt(3).performClick(); // Sand / L
        sheet[0].dismiss();
        // After another option is picked and the sheet is dismissed, reopening marks "White / S"
        // again: the earlier choice does not carry over.
        assertEquals(List.of("White / S"), quickAdd(activity, sheet));
        sheet[0].findViewById(R.id.addToCartButton).performClick();
        // The sheet adds one of the variant it marked, 40010, not the option picked before it was
        // dismissed.
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getBasket().get("gid://shopify/ProductVariant/40010"));
    }

    @Test
    public void aPageThatCannotBeFetchedEndsTheListEmpty() throws Exception {
        CommonCategoryActivity activity = open("gid://shopify/Collection/3001");
        titlesOnceLoaded(activity, null);
        // The next page's query fails in the network: the list still hears that nothing more came.
        List<Object> answer = new ArrayList<>();
        // A minimal query that only asks for shop is enough, because the result is handed to the
        // callback directly and no request is sent.
        com.shopify.buy3.Storefront.QueryRootQuery query = com.shopify.buy3.Storefront.query(com.belrito.base.util.AppUtils.getDirectives(), root -> root.startField("shop"));
        // The listener records only hasNext. invoke receives a network failure, as if the next
        // page's request could not reach the host.
        new app.shopify.callbacks.CategoryProductsCallback(query, (products, cursor, count, hasNext, filters, total) -> answer.add(hasNext),
                activity, null, "gid://shopify/Collection/3001", null, new ArrayList<>())
                .invoke(new GraphCallResult.Failure(new GraphError.NetworkError("Unable to resolve host", new java.io.IOException("Unable to resolve host"))));
        Preview.await(() -> !answer.isEmpty());
        // The failure is reported exactly once, with hasNext set to false.
        assertEquals(List.of(false), answer);
    }
}
