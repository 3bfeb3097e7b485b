package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;
import app.analytics.KlaviyoTracker;
import app.model.AppSettings;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LanguageCurrencyClickListenerTest {

    @Before
    public void storeWithTwoLanguagesAndCurrencies() throws Exception {
        AppSettings.load(new JSONObject("{\"languageCode\":\"en\",\"currencyCode\":\"USD\","
                + "\"integrations\":{\"shopneymc\":{\"active\":true}},"
                + "\"currencyOptions\":[{\"currency\":\"USD\"},{\"currency\":\"EUR\"}]}"));
        BelritoApplication.instance.languageCodes = new java.util.ArrayList<>(Arrays.asList("en", "de"));
        // The language change is tracked: a queue that is never started holds the request.
        KlaviyoTracker.requestQueue = new RequestQueue(new NoCache(), request -> {
            throw new VolleyError("not sent");
        });
    }

    private CommonChooseLanguageAndCurrencyActivity pickGermanAndEuro() {
        CommonChooseLanguageAndCurrencyActivity activity =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.languageGroup)).getChildAt(1).performClick();
        ((RadioGroup) activity.findViewById(R.id.currencyGroup)).getChildAt(1).performClick();
        return activity;
    }

    @Test
    public void savedChoicesLandInThePreferences() {
        BelritoApplication.instance.preferences.edit().putString("currencyCode", "USD").commit();
        CommonChooseLanguageAndCurrencyActivity activity = pickGermanAndEuro();
        activity.findViewById(R.id.saveButton).performClick();

        assertEquals("de", BelritoApplication.instance.preferences.getString("languageCode", null));
        assertEquals("EUR", BelritoApplication.instance.preferences.getString("currencyCode", null));
        assertEquals("EUR", AppSettings.getCurrencyCode());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("de", Shadows.shadowOf(activity).getResultIntent().getStringExtra("languageCode"));
        assertTrue(activity.isFinishing());

        // The language chosen is the app's language: the chooser shows it, the Storefront is asked in it.
        assertEquals("de", AppSettings.getLanguageCode());
        CommonChooseLanguageAndCurrencyActivity again =
                Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class).setup().get();
        RadioGroup languages = again.findViewById(R.id.languageGroup);
        assertEquals(languages.getChildAt(1).getId(), languages.getCheckedRadioButtonId());
        assertTrue(com.belrito.base.util.AppUtils.getDirectives().toString().contains("language: DE"));
    }

    @Test
    public void closingStoresNothing() {
        CommonChooseLanguageAndCurrencyActivity activity = pickGermanAndEuro();
        activity.findViewById(R.id.closeButton).performClick();

        assertNull(BelritoApplication.instance.preferences.getString("languageCode", null));
        assertNull(BelritoApplication.instance.preferences.getString("currencyCode", null));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
