/*
 * Gives the Shopify tests two things: a blocking wait that keeps polling until a condition holds,
 * and helpers that read and click the latest AlertDialog. The dialog helpers walk its view tree
 * depth-first, starting from the shadow's root view.
 */
package app.shopify.callbacks;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the main looper until the condition holds: the replacement servers answer on their own threads. */
public final class Await {
    /**
     * The assertion fails with "timed out" when Preview.poll, given 5000 as its limit, returns
     * null.
     */
    public static void until(BooleanSupplier condition) {
        assertTrue("timed out", com.belrito.Preview.poll(condition::getAsBoolean, 5000) != null);
    }

    /** The texts shown in the latest dialog, title, message and buttons. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // When no dialog has been shown, the list comes back empty instead of throwing.
        if (dialog != null) collect(Shadows.shadowOf(dialog).getView(), texts);
        return texts;
    }

    /** Clicks the latest dialog's button that reads text. */
    public static void clickDialogButton(String text) {
        click(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), text);
    }

    /**
     * Returns at the first matching TextView whose performClick reports true. If a match's click
     * returns false, the search goes on to later views.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Pre-order walk: a view's own text is added before its children's texts, and empty texts are
     * kept too.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
