/*
 * Handles the two buttons of the language and currency picker: mode 0 closes the screen, and any
 * other mode saves the choices and goes back. Saving checks three settings in turn: language, then
 * currency (the standard multi-currency setting or the Shopney variant), then store. For each one
 * that changed, it writes preferences, adds an extra to one shared result intent and sets
 * RESULT_OK. Only changed settings appear in that intent, and if nothing changed no result is set
 * here. A language change also sends an analytics event and a Klaviyo track request.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AppSession;
import com.belrito.base.util.AppUtils;
import app.analytics.CustomerProfile;
import app.analytics.KlaviyoTracker;
import app.analytics.LanguageProperties;
import app.model.AppSettings;

import org.json.JSONObject;

public final class LanguageCurrencyClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonChooseLanguageAndCurrencyActivity activity;

    public LanguageCurrencyClickListener(CommonChooseLanguageAndCurrencyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.closeScreen();
                break;
            default:
                Intent resultIntent = new Intent();

                // The codes are compared case-insensitively, so "EN" against "en" counts as
                // unchanged and nothing is logged or saved.
                if (!AppSettings.getLanguageCode().toLowerCase().equals(activity.selectedLanguageCode.toLowerCase())) {
                    String previousLanguage = AppSettings.getLanguageCode();
                    String newLanguage = activity.selectedLanguageCode;
                    // An empty new code skips analytics but is still saved and returned below.
                    if (!TextUtils.isEmpty(newLanguage)) {
                        AppSession session = AppSession.getInstance();
                        // The session's shared event object is reused: its fields are overwritten
                        // and extra is cleared before sending.
                        AnalyticsEvent event = session.event;
                        event.type = AnalyticsEvent.EventType.LANGUAGE_CHANGED.toString();
                        event.source = AnalyticsEvent.EventSource.APPLICATION.toString();
                        // Example: "en" to "de" gives the label "en to de"; with no previous code
                        // the label is just "de".
                        if (TextUtils.isEmpty(previousLanguage)) {
                            event.label = newLanguage;
                        } else {
                            event.label = previousLanguage + " to " + newLanguage;
                        }
                        JSONObject klaviyoEvent = null;
                        event.extra = null;
                        session.sendEvent(event);
                        // If building the Klaviyo event throws, klaviyoEvent stays null and
                        // buildTrackUrl is still called with null.
                        try {
                            JSONObject created = KlaviyoTracker.createEvent("Language Changed");
                            created.put("properties", KlaviyoTracker.toJsonObject(new LanguageProperties(previousLanguage, newLanguage)));
                            created.put("customer_properties", KlaviyoTracker.toJsonObject(new CustomerProfile()));
                            klaviyoEvent = created;
                        } catch (Exception ignored) {
                        }
                        KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(klaviyoEvent));
                    }
                    String languageCode = activity.selectedLanguageCode;
                    // commit writes synchronously, so the new code is stored before the result is
                    // set and the screen is left.
                    BelritoApplication.instance.preferences.edit().putString("languageCode", languageCode).commit();
                    resultIntent.putExtra("languageCode", activity.selectedLanguageCode);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                }

                if (AppSettings.isMultiCurrencyEnabled()) {
                    // Currencies are compared by code against the application's current selection;
                    // setCurrency applies the new one before the language adjustment below.
                    if (!activity.selectedCurrency.code.equals(BelritoApplication.instance.getSelectedCurrency().code)) {
                        AppUtils.setCurrency(activity.selectedCurrency);
                        // The currency's own language replaces the saved language only if it has
                        // one, the user kept the screen's starting language, and currency-language
                        // is enabled. Example: the screen opened in "en", the user kept "en" and
                        // picked a currency with "fr", so "fr" is saved.
                        if (activity.selectedCurrency != null && !TextUtils.isEmpty(activity.selectedCurrency.languageCode) && activity.currentLanguageCode.equals(activity.selectedLanguageCode)) {
                            if (AppSettings.isCurrencyLanguageEnabled()) {
                                String languageCode = activity.selectedCurrency.languageCode;
                                BelritoApplication.instance.preferences.edit().putString("languageCode", languageCode).commit();
                            }
                        }
                        resultIntent.putExtra("currencyCode", activity.selectedCurrency);
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                    }
                } else if (AppSettings.isShopneyMultiCurrencyEnabled()) {
                    if (!activity.selectedCurrencyCode.equals(AppSettings.getCurrencyCode())) {
                        BelritoApplication.instance.preferences.edit().putString("currencyCode", activity.selectedCurrencyCode).commit();
                        AppSettings.setCurrencyCode(activity.selectedCurrencyCode);
                        BelritoApplication.instance.preferences.edit().putBoolean("shopneyMCChanged", true).commit();
                        resultIntent.putExtra("shopneyMCSelectedCurrencyCode", activity.selectedCurrencyCode);
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                    }
                }

                // The store is compared with the saved value, which defaults to ""; the extra and
                // the result are added only if commit reports success.
                if (activity.selectedStore != null && !BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", "").equals(activity.selectedStore)) {
                    if (BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", activity.selectedStore).commit()) {
                        resultIntent.putExtra("multiStoreSelectedStore", activity.selectedStore);
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                    }
                }

                // Leaving happens last, after every result update has been placed on the intent.
                activity.onBackPressed();
                break;
        }
    }
}
