/*
 * Feeds a translation answer straight to PageTranslationCallback and checks three things: the
 * page's name and description take the translated texts, and the listener gets the page back. The
 * JsonItem list tells the callback which page field each translation belongs to.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import model.Page;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import parsing.JsonItem;

@RunWith(RobolectricTestRunner.class)
public class PageTranslationCallbackTest {

    /**
     * Each item is typed "page"; its key names the page field and its text is the source text that
     * was sent for translation.
     */
    private static JsonItem item(String key, String text) {
        JsonItem item = new JsonItem();
        item.type = "page";
        item.key = key;
        item.text = text;
        return item;
    }

    @Test
    public void translationAnswerRenamesThePage() throws Exception {
        Page page = new Page();
        page.setName("About us");
        page.setDescription("Who we are");
        ArrayList<JsonItem> items = new ArrayList<>();
        items.add(item("keyName", "About us"));
        items.add(item("keyDesc", "Who we are"));
        // Captures the results array the callback hands to its listener, so the test can check it
        // after onResult returns.
        AtomicReference<Object[]> answer = new AtomicReference<>();

        // The translations arrive in the same order as the items, so the first goes to the name
        // and the second to the description. onResult is called directly with a ready JSON answer,
        // so no network or waiting is involved.
        new PageTranslationCallback(items, page, (success, results) -> answer.set(results))
                .onResult(true, new JSONObject("{\"translations\":[\"Über uns\",\"Wer wir sind\"]}"));

        assertEquals("Über uns", page.getName());
        assertEquals("Wer wir sind", page.getDescription());
        assertSame(page, answer.get()[0]);
    }
}
