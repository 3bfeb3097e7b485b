package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.shopify.callbacks.Await;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.CommonBlogFragment;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Blog and article links in a store page open the app's blog screens, fed by the Storefront's blog. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {
    private static final String STORE = "https://belrito-demo.myshopify.com";

    /** A store page in the showcase's web screen, store links routed to the app's screens. */
    private static CommonShowcaseUrlActivity openStorePage() {
        StoreConfig.save();
        Intent intent = new Intent(BelritoApplication.instance, CommonShowcaseUrlActivity.class)
                .putExtra("url", STORE).putExtra("forceNativeNavigation", true);
        return Robolectric.buildActivity(CommonShowcaseUrlActivity.class, intent).setup().get();
    }

    /** The shopper taps a link in the page: the web view asks its client before loading it. */
    private static Intent tapLink(CommonShowcaseUrlActivity page, String url) throws InterruptedException {
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }));
        Await.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(page).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void blogLinkOpensTheBlogWhoseListPagesOnAndWhoseArticlesOpen() throws Exception {
        Intent started = tapLink(openStorePage(), STORE + "/blogs/news");
        assertEquals(CommonBlogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gid://shopify/Blog/2001", started.getStringExtra("blogId"));
        CommonBlogActivity blog = open(CommonBlogActivity.class, started);
        assertEquals("News", text(blog, R.id.titleTv));
        CommonBlogFragment list = (CommonBlogFragment) blog.getSupportFragmentManager().findFragmentById(R.id.container);
        Await.until(() -> list.blogs.size() == 20);
        assertEquals("The Summer Linen Guide", list.blogs.get(0).getTitle());

        list.recyclerView.scrollBy(0, 1_000_000);
        Await.until(() -> list.blogs.size() == 23);
        assertEquals("Reading Care Labels", list.blogs.get(22).getTitle());
        assertEquals(23, list.recyclerView.getAdapter().getItemCount());

        list.recyclerView.scrollBy(0, 1_000_000);
        RecyclerView.ViewHolder last = list.recyclerView.findViewHolderForAdapterPosition(22);
        last.itemView.performClick();
        BlogArticleDetailActivity article = open(BlogArticleDetailActivity.class, shadowOf(blog).getNextStartedActivity());
        assertEquals("Reading Care Labels", text(article, R.id.blogArticleTitleTv));
        assertEquals("The symbols, explained.", text(article, R.id.blogArticleContentTv));
    }

    @Test
    public void articleLinkOpensTheArticle() throws Exception {
        Intent started = tapLink(openStorePage(), STORE + "/blogs/news/caring-for-wool");
        assertEquals("gid://shopify/Article/2102", started.getStringExtra("articleId"));
        BlogArticleDetailActivity article = open(BlogArticleDetailActivity.class, started);
        assertEquals("News", text(article, R.id.titleTv));
        assertEquals("Caring for Wool", text(article, R.id.blogArticleTitleTv));
        assertEquals("Brush after wearing, air it out and store it on a wide hanger.", text(article, R.id.blogArticleContentTv));
    }
}
