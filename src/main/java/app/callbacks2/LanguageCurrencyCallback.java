/*
 * ValueListener that writes each string given to onValue into the activity's selectedValue,
 * replacing any earlier choice; onResponse leaves the activity untouched.
 */
package app.callbacks2;

import app.data.Response;
import app.data.ValueListener;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

public class LanguageCurrencyCallback implements ValueListener {
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguageCurrencyCallback(CommonChooseLanguageAndCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response result) {
        // No-op
    }

    @Override
    public void onValue(String value) {
        activity.selectedValue = value;
    }
}
