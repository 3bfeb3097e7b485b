package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.shopify.callbacks.Await;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import io.realm.Realm;
import io.realm.RealmList;
import model.ShowcaseEntity;
import model.ShowcaseItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A store page linked from the home showcase opens in the app, fetched from the Storefront. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    /** The main screen showing the home showcase with its "Our story" item, as the start-up stores it. */
    private static Theme1MainTabbarActivity openHome() {
        StoreConfig.save();
        ShowcaseItem story = new ShowcaseItem();
        story.id = "sc-item-6";
        story.title = "Our story";
        story.link = "belrito://page/about-us";
        ShowcaseEntity home = new ShowcaseEntity();
        home.id = "home";
        home.items = new RealmList<>();
        home.items.add(story);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(home));
        Theme1MainTabbarActivity main = Robolectric.buildActivity(Theme1MainTabbarActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CommonShowcaseFragment.newInstance("home", "home")).commitNow();
        return main;
    }

    @Test
    public void pageLinkOpensThePage() throws Exception {
        Theme1MainTabbarActivity main = openHome();
        TextView title = main.findViewById(R.id.showcaseItemTitleTv);
        assertEquals("Our story", title.getText().toString());
        ((View) title.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(CommonPageFragment.class, shown.getClass());
        CommonPageFragment page = (CommonPageFragment) shown;
        Await.until(() -> page.page != null);
        assertEquals("About Us", page.page.getTitle());
        assertEquals("https://belrito-demo.myshopify.com/pages/about-us", shadowOf(page.webView).getLastLoadedUrl());
    }
}
