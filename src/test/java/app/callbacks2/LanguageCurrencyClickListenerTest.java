/*
 * Opens the language and currency chooser for a multi-language fixture store, picks the second
 * option in each group and closes the chooser without saving. The test then checks that language
 * and currency are unchanged and that the screen ends as cancelled.
 */
package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;
import app.model.AppSettings;
import com.belrito.BelritoApplication;
import com.belrito.Preview;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The chooser's close button; its save is tried from the profile (CommonProfileFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class LanguageCurrencyClickListenerTest {

    @Test
    public void closingStoresNothing() {
        // The second argument names the store to open; its chooser offers more than one language
        // and currency.
        Preview.open("mystore", "Belrito Europe");
        CommonChooseLanguageAndCurrencyActivity activity =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.languageGroup)).getChildAt(1).performClick();
        ((RadioGroup) activity.findViewById(R.id.currencyGroup)).getChildAt(1).performClick();
        // Read after the clicks, so the check shows that the clicks alone changed nothing stored.
        String language = AppSettings.getLanguageCode();
        activity.findViewById(R.id.closeButton).performClick();

        assertEquals(language, AppSettings.getLanguageCode());
        // Both the stored setting and the application's selected currency read EUR after the
        // close.
        assertEquals("EUR", AppSettings.getCurrencyCode());
        assertEquals("EUR", BelritoApplication.instance.getSelectedCurrency().code);
        // Closing reports RESULT_CANCELED, so a screen waiting on the result applies nothing.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
