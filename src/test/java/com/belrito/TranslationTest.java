/*
 * Opens stores whose texts come from translation services and checks the German shown in the
 * categories tab, a collection, an opened product and a size-guide page. Displayed text is
 * collected by walking the view tree, while descriptions and page bodies are read from Realm, from
 * the product screen's product and from SessionManager.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.share.SessionManager;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.google.android.material.tabs.TabLayout;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import model.Page;
import model.Product;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A store in German: its texts come back from the translation services' replacements, translated by their glossary. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    /** The categories tab of the store's main screen, once its first collection reads first; the names it shows. */
    private static List<String> categories(Activity main, String first) {
        ((TabLayout) main.findViewById(R.id.tabbar)).getTabAt(1).select();
        // Runs the work queued by the tab switch, so the categories list exists before an item is
        // tapped by its text.
        ShadowLooper.idleMainLooper();
        // Tapping the first category also starts that collection's screen, which callers take with
        // Preview.follow.
        Preview.tap(main, first);
        return texts(main.findViewById(R.id.recyclerView), new ArrayList<>());
    }

    /**
     * Adds the text of each visible TextView in depth-first order, parents before children, so the
     * list's order matches the order of the views.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        // Only ViewGroups have children, so the loop ends at once for plain views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void theTranslationServiceTranslatesCollectionsProductsTheOpenedProductAndAPage() {
        Activity main = Preview.open("belrito-deutsch", null);
        // All four collection titles come back in German from the translation service, including
        // "Hosen & Mäntel" with its ampersand.
        assertEquals(List.of("Hemden", "Hosen & Mäntel", "Accessoires", "Sommerauswahl"), categories(main, "Hemden"));
        // The collection screen was started by the tap inside categories and is taken from the
        // main screen here.
        Activity shirts = Preview.follow(main, null, 10000);
        Preview.tap(shirts, "Oxford-Hemd");
        assertTrue(texts(shirts.getWindow().getDecorView(), new ArrayList<>()).contains("Leinenhemd"));
        // The stored description of product 7001 is already translated in Realm, before its
        // product screen opens.
        assertEquals("<p>Ein atmungsaktives Leinenhemd für warme Tage.</p>", Realm.getDefaultInstance().where(Product.class)
                .equalTo("id", "gid://shopify/Product/7001").findFirst().getHtmlDescription());
        Activity product = Preview.follow(shirts, null, 10000);
        assertTrue(texts(product.getWindow().getDecorView(), new ArrayList<>()).contains("Oxford-Hemd"));
        // Words from the glossary are replaced inside the description, which mixes English and
        // German words.
        assertEquals("<p>A crisp Baumwolle Oxford-Hemd.</p>", ((Theme1ProductDetailActivity) product).product.getHtmlDescription());
        Preview.tap(product, "Größentabelle");
        // Tapping the size-guide label loads the page by its handle "size-guide", which is then
        // read back from SessionManager.
        Page sizeGuide = SessionManager.getPageByHandle("size-guide");
        assertNotNull(sizeGuide);
        assertTrue(sizeGuide.getBodyHtml(), sizeGuide.getBodyHtml().contains("<th>Größe</th><th>Brust (cm)</th>"));
    }

    @Test
    public void langShopTranslatesTheCategoriesTheStoreDescribes() {
        // Through LangShop, only "Hemden" and "Accessoires" come back translated; "Trousers &
        // Coats" and "Summer Edit" stay in English.
        assertEquals(List.of("Hemden", "Trousers & Coats", "Accessoires", "Summer Edit"),
                categories(Preview.open("belrito-langshop", null), "Hemden"));
    }
}
