/*
 * Checks the product screen of a previewed store: variant choice and basket, the sold-out state,
 * video, a missing product, recreation during fullscreen video, the analytics event, recently
 * viewed, info tabs, sharing, reviews and the list's quick add. Each test first opens a store with
 * Preview.open. It then builds a collection list, taps a product tile and follows the started
 * intent into the product screen. tap and find lay the window out and search the view tree by
 * text, spinners and choose drive the variant selectors, and basket reads what an add put into the
 * application's basket.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.appsflyer.AppsFlyerLib;
import com.google.android.exoplayer2.ExoPlayerImpl;
import events.VideoFullscreenEvent;
import io.swagger.client.model.ProductReview;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import model.Product;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.greenrobot.eventbus.EventBus;

/** The product screen of a previewed store, opened from a collection's list as a user taps a product. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * Collection ids known to the test stores: the shirts list holds the Linen and Oxford Shirt,
     * the coats list the Rain Jacket.
     */
    private static final String SHIRTS = "gid://shopify/Collection/3001";
    private static final String COATS = "gid://shopify/Collection/3002";

    private static CommonCategoryActivity list(String collectionId) {
        // The list is started with only a categoryId extra naming the collection.
        Intent intent = new Intent(BelritoApplication.instance, CommonCategoryActivity.class).putExtra("categoryId", collectionId);
        return Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
    }

    /** The product screen that tapping the product's tile opens; the block selector has filled its rows (200 ms). */
    private static Theme1ProductDetailActivity fromList(String collectionId, String title) {
        CommonCategoryActivity list = list(collectionId);
        // Polls until the tile's title is in the laid-out window and resolves to a clickable
        // ancestor, then clicks that.
        Preview.await(() -> tap(list.getWindow().getDecorView(), title)).performClick();
        // follow builds the activity the tap started, with no store name since no store list is
        // involved.
        Theme1ProductDetailActivity detail = (Theme1ProductDetailActivity) Preview.follow(list, null, 10000);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return detail;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The clickable view that shows that text, once the window is laid out; null if none does. */
    private static View tap(View root, String text) {
        layout(root);
        // Walks up from the text to the first clickable ancestor; with no match null is returned,
        // which makes a polling caller try again.
        View view = find(root, text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /**
     * Unlike Preview's search, this one also looks inside hidden views, so it matches text whether
     * or not it is shown.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static List<Spinner> spinners(View view, List<Spinner> found) {
        if (view instanceof Spinner) found.add((Spinner) view);
        // Collects every Spinner depth-first, so index 0 is the selector that comes first in the
        // layout.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) spinners(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    private static void choose(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                // The listener is called directly so the screen reacts at once without waiting for
                // a layout pass; it receives a null view, so it must not use that argument.
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
                return;
            }
        }
        // A value that is not offered ends the test with the adapter's contents in the message.
        throw new AssertionError("no " + value + " in " + spinner.getAdapter());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Map<String, Integer> basket() {
        // The basket maps variant ids to quantities, as the assertions below compare.
        return BelritoApplication.instance.getBasket();
    }

    @Test
    public void aVariantChosenFromTheListGoesInTheBasketAtItsPrice() {
        // On the outlet store the shirt shows 49.00 before a choice and 52.00 once Sand in L is
        // chosen, so the price follows the variant.
        Preview.open("belrito-outlet", null);
        Theme1ProductDetailActivity detail = fromList(SHIRTS, "Linen Shirt");
        assertEquals("Linen Shirt", text(detail, R.id.product_name));
        assertTrue(text(detail, R.id.salePrice).contains("49.00"));
        List<Spinner> selectors = spinners(detail.findViewById(R.id.variant_layout), new ArrayList<>());
        assertEquals(2, selectors.size());
        choose(selectors.get(0), "Sand");
        choose(selectors.get(1), "L");
        assertTrue(text(detail, R.id.salePrice).contains("52.00"));
        detail.findViewById(R.id.addtoCart).performClick();
        // Exactly one unit of the chosen variant, and nothing else, must be in the basket.
        assertEquals(Map.of("gid://shopify/ProductVariant/40013", 1), basket());
    }

    @Test
    public void noChoiceOrASoldOutVariantLeavesTheBasketEmpty() {
        Preview.open("mystore", "Belrito UK");
        Theme1ProductDetailActivity detail = fromList(COATS, "Rain Jacket");
        // A click before any variant is chosen must add nothing.
        detail.findViewById(R.id.addtoCart).performClick();
        // Choosing Black, a sold-out variant, disables the add button and relabels it with the
        // sold-out text.
        tap(detail.getWindow().getDecorView(), "Black").performClick();
        assertFalse(detail.findViewById(R.id.addtoCart).isEnabled());
        assertEquals(detail.getString(R.string.detail_sold_out), text(detail, R.id.addtoCart));
        // A click on the disabled button is tried as well, and the basket stays empty after both
        // attempts.
        detail.findViewById(R.id.addtoCart).performClick();
        assertTrue(basket().isEmpty());
    }

    @Test
    public void theProductsVideoPlaysInItsPage() {
        Preview.open("mystore", "Belrito UK");
        Theme1ProductDetailActivity detail = fromList(COATS, "Rain Jacket");
        // The jacket's pager holds three media, the second of them a video.
        assertEquals(3, detail.imagePagerAdapter.getCount());
        assertEquals("VIDEO", detail.imagePagerAdapter.mediaList.get(1).getMediaType());
        layout(detail.getWindow().getDecorView());
        View play = null;
        // The pager child whose play button is visible is taken, the last one if several show it.
        for (int i = 0; i < detail.imagePager.getChildCount(); i++) {
            View button = detail.imagePager.getChildAt(i).findViewById(R.id.media_play);
            if (button.getVisibility() == View.VISIBLE) play = button;
        }
        play.performClick();
        // The first player in the adapter is expected to be the video's, and play must have
        // prepared it and set it to play.
        ExoPlayerImpl player = (ExoPlayerImpl) detail.imagePagerAdapter.players.get(0);
        assertTrue(player.prepared && player.playWhenReady);
    }

    @Test
    public void aProductMissingFromTheStoreClosesItsScreen() {
        Preview.open("mystore", "Belrito UK");
        Intent intent = new Intent(BelritoApplication.instance, Theme1ProductDetailActivity.class)
                .putExtra("productId", "gid://shopify/Product/7999").putExtra("animation", true);
        // An id that no test store has makes the screen finish during setup.
        assertTrue(Robolectric.buildActivity(Theme1ProductDetailActivity.class, intent).setup().get().isFinishing());
    }

    /** The screen, recreated (turned) while its video played at full screen, takes the video's return without a crash. */
    @Test
    public void aScreenRecreatedDuringFullscreenVideoTakesItsReturn() {
        Preview.open("mystore", "Belrito UK");
        CommonCategoryActivity list = list(COATS);
        Preview.await(() -> tap(list.getWindow().getDecorView(), "Rain Jacket")).performClick();
        // The started intent is kept so that the same screen can be built again from it after it
        // is destroyed.
        Intent opened = Preview.await(() -> Shadows.shadowOf(list).getNextStartedActivity());
        ActivityController<Theme1ProductDetailActivity> shown = Robolectric.buildActivity(Theme1ProductDetailActivity.class, opened).setup();
        // The pager is moved to the video, the second media, before the fullscreen event is
        // posted.
        shown.get().imagePager.setCurrentItem(1);
        VideoFullscreenEvent fullscreen = new VideoFullscreenEvent();
        fullscreen.media = shown.get().imagePagerAdapter.mediaList.get(1);
        fullscreen.position = 5000;
        // Posting the event makes the screen start the fullscreen player for a result, taken from
        // the shadow next.
        EventBus.getDefault().post(fullscreen);
        ShadowActivity.IntentForResult video = Shadows.shadowOf(shown.get()).getNextStartedActivityForResult();
        Activity player = Robolectric.buildActivity(VideoFullscreenActivity.class, video.intent).setup().get();
        Bundle state = new Bundle();
        // The screen goes through pause, stop, state saving and destroy, as on a rotation, while
        // the player is still open.
        shown.pause().stop().saveInstanceState(state).destroy();
        // The player closes before the new screen exists, so its result has to wait for the
        // recreated one.
        player.onBackPressed();
        // The new instance is created from the saved state, which restores its result
        // registrations; dispatchResult returns true only when a callback is registered under that
        // request code.
        ActivityController<Theme1ProductDetailActivity> again = Robolectric.buildActivity(Theme1ProductDetailActivity.class, opened)
                .create(state).start().restoreInstanceState(state).postCreate(state);
        assertTrue(again.get().getActivityResultRegistry().dispatchResult(video.requestCode, Shadows.shadowOf(player).getResultCode(), Shadows.shadowOf(player).getResultIntent()));
        // Resuming after the dispatch must leave the product shown.
        again.resume().visible();
        assertEquals("Rain Jacket", text(again.get(), R.id.product_name));
    }

    @Test
    public void theContentViewGoesToAppsFlyerWithTheProductsId() {
        Preview.open("belrito-searchspring", null);
        fromList(SHIRTS, "Linen Shirt");
        // The last logged event is taken, so the content view must be the last thing logged while
        // the screen opens.
        AppsFlyerLib.Logged viewed = AppsFlyerLib.getInstance().events.get(AppsFlyerLib.getInstance().events.size() - 1);
        assertEquals("af_content_view", viewed.name);
        assertEquals("gid://shopify/Product/7001", viewed.values.get("af_content_id"));
        assertEquals("Linen Shirt", viewed.values.get("af_content"));
    }

    @Test
    public void recentlyViewedListsTheNewestViewFirst() {
        Preview.open("mystore", "Belrito UK");
        // Three screens are opened in order; the jacket's screen lists the two earlier views
        // newest first, without the product on show.
        fromList(SHIRTS, "Linen Shirt");
        fromList(SHIRTS, "Oxford Shirt");
        Theme1ProductDetailActivity detail = fromList(COATS, "Rain Jacket");
        RecyclerView row = detail.findViewById(R.id.recentlyViewedRecycler);
        List<String> titles = new ArrayList<>();
        for (Product product : ((RecommendedProductsAdapter) row.getAdapter()).items) titles.add(product.getTitle());
        assertEquals(List.of("Oxford Shirt", "Linen Shirt"), titles);
    }

    @Test
    public void theTabsShowTheDescriptionTheMetafieldAndThePage() {
        Preview.open("mystore", "Belrito UK");
        Theme1ProductDetailActivity detail = fromList(SHIRTS, "Linen Shirt");
        ViewGroup tabs = detail.findViewById(R.id.product_info_tabs);
        // The tabs fill in after loading, so their count is polled before the titles are read.
        Preview.await(() -> tabs.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tabTitleTv)).getText().toString());
        // The shirt's tag __tab:size-guide gives no tab number, so it adds no page tab.
        assertEquals(List.of("DESCRIPTION", "Care", "Shipping & Returns"), titles);
    }

    @Test
    public void shareOffersTheProductWithItsAddress() {
        Preview.open("mystore", "Belrito UK");
        Theme1ProductDetailActivity detail = fromList(COATS, "Rain Jacket");
        detail.findViewById(R.id.share).performClick();
        Intent chooser = Preview.await(() -> Shadows.shadowOf(detail).getNextStartedActivity());
        // The share intent is wrapped in a chooser; its text is the title and the product's store
        // address joined by a newline.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Rain Jacket\nhttps://belrito-uk.myshopify.com/products/rain-jacket", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** On mystore (Belrito UK), the review list that the shirt's rating row opens. */
    private static CommonReviewListActivity reviewList(String shirt) {
        Preview.open("mystore", "Belrito UK");
        Theme1ProductDetailActivity detail = fromList(SHIRTS, shirt);
        View ratingRow = detail.findViewById(R.id.ratingBarLinearLayoutRB);
        // The rating row shows only once the reviews are known, so it is polled before the click.
        Preview.await(() -> ratingRow.getVisibility() == View.VISIBLE);
        ratingRow.performClick();
        // follow waits up to 5 s for the review list that the click starts.
        return (CommonReviewListActivity) Preview.follow(detail, null, 5000);
    }

    @Test
    public void theRatingRowOpensTheReviewsInTheOrderChosen() {
        CommonReviewListActivity reviews = reviewList("Linen Shirt");
        assertEquals("gid://shopify/Product/7001", reviews.productId);
        // The default order lists the three reviews as below; choosing Highest rating reloads them
        // in a new order, awaited again.
        Preview.await(() -> reviews.reviewAdapter.reviews.size() == 3);
        assertEquals(List.of("Nice shirt", "Perfect fit", "Runs small"), titles(reviews));
        reviews.findViewById(R.id.reviewSortBtn).performClick();
        // The sort option is found by its text once the sort button has shown it.
        tap(reviews.getWindow().getDecorView(), "Highest rating").performClick();
        Preview.await(() -> reviews.reviewAdapter.reviews.size() == 3);
        assertEquals(List.of("Perfect fit", "Nice shirt", "Runs small"), titles(reviews));
    }

    @Test
    public void aReviewWrittenFromTheListIsListedWhenTheFormCloses() {
        CommonReviewListActivity reviews = reviewList("Oxford Shirt");
        Preview.await(() -> reviews.reviewAdapter.reviews.size() == 1);
        reviews.findViewById(R.id.writeReviewBtn).performClick();
        CommonCreateReviewListActivity form = (CommonCreateReviewListActivity) Preview.follow(reviews, null, 5000);
        form.ratingBar.setRating(4);
        form.titleInput.setText("Smart and crisp");
        form.contentInput.setText("Irons easily.");
        form.nameInput.setText("Lena");
        form.findViewById(R.id.createReviewSubmitBtn).performClick();
        // The confirmation's OK button is polled for in the latest dialog, since the submission is
        // answered from another thread.
        View ok = Preview.await(() -> tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        assertTrue(find(ok.getRootView(), "Your review has been sent.") != null);
        // OK closes the form.
        ok.performClick();
        assertTrue(form.isFinishing());
        // The form's result is handed to the list with receiveResult, which makes the list reload
        // and show two reviews, the new one first.
        Shadows.shadowOf(reviews).receiveResult(form.getIntent(), Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        Preview.await(() -> reviews.reviewAdapter.reviews.size() == 2);
        assertEquals("Smart and crisp", titles(reviews).get(0));
    }

    private static List<String> titles(CommonReviewListActivity reviews) {
        List<String> titles = new ArrayList<>();
        for (ProductReview review : reviews.reviewAdapter.reviews) titles.add(review.getTitle());
        return titles;
    }

    @Test
    public void theListsAddButtonPutsTheVariantChosenInTheBasket() {
        Preview.open("mystore", "Belrito UK");
        CommonCategoryActivity list = list(COATS);
        View tile = Preview.await(() -> tap(list.getWindow().getDecorView(), "Rain Jacket"));
        // The tile's quick-add button opens a dialog listing the variants.
        tile.findViewById(R.id.quickAddBtn).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Black is sold out, so its option is disabled in the dialog too.
        assertFalse(tap(sheet.getWindow().getDecorView(), "Black").isEnabled());
        tap(sheet.getWindow().getDecorView(), "Olive").performClick();
        sheet.findViewById(R.id.addToCartButton).performClick();
        assertEquals(Map.of("gid://shopify/ProductVariant/40050", 1), basket());
        // A second of looper time lets the dialog close after the add.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(sheet.isShowing());
    }
}
