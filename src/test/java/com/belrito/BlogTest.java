/*
 * Checks that links to the store's blog, its articles and its pages open inside the app. A link
 * can arrive as a tapped showcase item or as a URL the web screen hands over. The helpers open the
 * previewed store's home and tap showcase items by title. They also fake a shopper's link tap by
 * calling the web view client's shouldOverrideUrlLoading directly. Preview.follow then picks up
 * each activity that gets started, and Preview.await waits for the asynchronous Storefront
 * answers.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The store's blog, its articles and its pages open in the app from the links that name them. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

    /** A previewed store's home, its showcase loaded. */
    private static Theme1MainTabbarActivity home() {
        Theme1MainTabbarActivity main = (Theme1MainTabbarActivity) Preview.open("mystore", "Belrito UK");
        // The home counts as ready once the showcase item container can be found.
        Preview.await(() -> main.findViewById(R.id.showcaseItemsLy));
        return main;
    }

    /** Taps the showcase item with that title. */
    private static void tapItem(Activity main, String title) {
        // Clicks every item whose title matches, not only the first, and then runs the main looper
        // so the click's effects happen. Every item is expected to have a title view.
        ViewGroup items = main.findViewById(R.id.showcaseItemsLy);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (title.contentEquals(((TextView) item.findViewById(R.id.showcaseItemTitleTv)).getText())) item.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The shopper taps a link in the web page: the web view asks its client before loading it. */
    private static void tapLink(CommonShowcaseUrlActivity page, String url) {
        // The fake request looks like a main-frame GET from a user gesture, with no headers.
        // assertTrue requires the client to return true, meaning the app takes the link instead of
        // letting the web view load it.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void blogLinkOpensTheBlogWhoseListPagesOnAndWhoseArticlesOpen() {
        Theme1MainTabbarActivity main = home();
        tapItem(main, "From the journal");
        // The showcase item opens the web screen first, within 5000.
        CommonShowcaseUrlActivity web = (CommonShowcaseUrlActivity) Preview.follow(main, null, 5000);
        // The web view starts loading the blog's address; its client hands the blog to the app.
        shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, shadowOf(web.webView).getLastLoadedUrl(), null);
        CommonBlogActivity blog = (CommonBlogActivity) Preview.follow(web, null, 10000);
        // By the time the blog opens, the latest alert dialog must no longer be showing, and the
        // web screen must be finishing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(web.isFinishing());
        assertEquals("News", text(blog, R.id.titleTv));
        CommonBlogFragment list = (CommonBlogFragment) blog.getSupportFragmentManager().findFragmentById(R.id.container);
        // The first page of the list holds 20 articles.
        Preview.await(() -> list.blogs.size() == 20);
        assertEquals("The Summer Linen Guide", list.blogs.get(0).getTitle());

        // Scrolling far past the end loads the next page, which brings the total to 23, that is 20
        // + 3.
        list.recyclerView.scrollBy(0, 1_000_000);
        Preview.await(() -> list.blogs.size() == 23);
        // Scrolls again so the last row, at position 22, has a view holder that can be clicked.
        list.recyclerView.scrollBy(0, 1_000_000);
        list.recyclerView.findViewHolderForAdapterPosition(22).itemView.performClick();
        Activity article = Preview.follow(blog, null, 1000);
        assertEquals("Reading Care Labels", text(article, R.id.blogArticleTitleTv));
        assertEquals("The symbols, explained.", text(article, R.id.blogArticleContentTv));
    }

    @Test
    public void articleLinkOpensTheArticle() {
        Activity main = Preview.open("mystore", "Belrito UK");
        // The web screen gets the shop's root address as its "url" extra; the tapped link points
        // to an article under /blogs/news/.
        Intent intent = new Intent(main, CommonShowcaseUrlActivity.class).putExtra("url", "https://belrito-uk.myshopify.com");
        CommonShowcaseUrlActivity web = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, intent).setup().get();
        tapLink(web, "https://belrito-uk.myshopify.com/blogs/news/caring-for-wool");
        Activity article = Preview.follow(web, null, 10000);
        assertEquals(BlogArticleDetailActivity.class, article.getClass());
        assertEquals("News", text(article, R.id.titleTv));
        assertEquals("Caring for Wool", text(article, R.id.blogArticleTitleTv));
        assertEquals("Brush after wearing, air it out and store it on a wide hanger.", text(article, R.id.blogArticleContentTv));
    }

    @Test
    public void pageLinkOpensThePage() {
        Theme1MainTabbarActivity main = home();
        tapItem(main, "Our story");
        // The page takes the showcase's place.
        CommonPageFragment page = (CommonPageFragment) main.getSupportFragmentManager().findFragmentByTag("showcase");
        // Waits until the fragment's page field is set, which means the page has been fetched.
        Preview.await(() -> page.page);
        assertEquals("About Us", page.page.getTitle());
        assertEquals("https://belrito-uk.myshopify.com/pages/about-us", shadowOf(page.webView).getLastLoadedUrl());
    }
}
