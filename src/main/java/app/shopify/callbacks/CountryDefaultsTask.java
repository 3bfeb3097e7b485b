/*
 * Runs one of two steps of a CartSession load. Kind 0 starts loading. Any other kind, once no
 * requests are pending, picks a currency from the device country if multi-currency needs it. That
 * currency comes first from the integration's country-specific defaults JSON, then from the
 * currency options' country lists. If one is found it is saved to AppSettings and a kind 0
 * CurrencyUpdateTask is posted with the previous code; otherwise a kind 1 task is posted.
 */
package app.shopify.callbacks;

import android.text.TextUtils;

import app.model.AppSettings;
import app.model.CountryDefault;
import app.model.CountryDefaultsType;
import app.model.CurrencyOption;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class CountryDefaultsTask implements Runnable {
    public final int kind;
    public final CartSession session;

    public CountryDefaultsTask(final CartSession session, final int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // Nothing happens without a listener, or while pendingRequests is null or not
                // empty.
                if (session.listener != null) {
                    final ArrayList<String> pending = session.pendingRequests;
                    if (pending != null && pending.size() == 0) {
                        if (!AppUtils.isPreviewMode() && AppSettings.isMultiCurrencyEnabled()) {
                            // The flag defaults to false when the preference was never written,
                            // which skips the country lookup and just continues loading.
                            if (BelritoApplication.instance.preferences.getBoolean("shopneyMCChanged", false)) {
                                // The previous code is upper-cased with an English locale, so
                                // locale-specific case rules cannot alter it.
                                final String previousCurrency = AppSettings.getCurrencyCode().toUpperCase(new Locale("en"));
                                final String countryCode = AppUtils.getCountryCode(BelritoApplication.instance);
                                String currency = "";
                                // An empty country code skips both lookups, so currency stays
                                // empty and the kind 1 task is posted.
                                if (!TextUtils.isEmpty(countryCode)) {
                                    final Locale locale = new Locale("en");
                                    final Type type = new CountryDefaultsType().type;
                                    final ArrayList list = new Gson()
                                            .fromJson(AppSettings.getIntegrationValue("shopneymc", "country_specific_defaults"), type);
                                    // A country-specific default wins over the currency option lists.
                                    String defaultCurrency = "";
                                    // A null or empty defaults list leaves defaultCurrency empty,
                                    // which falls through to the currency options.
                                    if (list != null && list.size() > 0) {
                                        final Iterator iterator = list.iterator();
                                        while (iterator.hasNext()) {
                                            final CountryDefault countryDefault = (CountryDefault) iterator.next();
                                            // Codes are compared lower-cased with an English
                                            // locale, so "US" matches "us".
                                            if (countryCode.toLowerCase(locale).equals(countryDefault.getCountry().toLowerCase(locale))) {
                                                defaultCurrency = countryDefault.getCurrency();
                                                break;
                                            }
                                        }
                                    }
                                    if (TextUtils.isEmpty(defaultCurrency)) {
                                        final ArrayList<CurrencyOption> options = AppSettings.getCurrencyOptions();
                                        // The break leaves only the inner country loop, so a later
                                        // option that lists the same country replaces an earlier
                                        // match.
                                        for (final CurrencyOption option : options) {
                                            if (option.getCountries() != null && option.getCountries().size() > 0) {
                                                for (final CurrencyOption.Country country : option.getCountries()) {
                                                    if (countryCode.toLowerCase(locale).equals(country.getCode().toLowerCase(locale))) {
                                                        currency = option.getCurrency();
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        currency = defaultCurrency;
                                    }
                                }
                                if (!TextUtils.isEmpty(currency)) {
                                    AppSettings.setCurrencyCode(currency);
                                    CartSession.postToMain(new CurrencyUpdateTask(session, previousCurrency, 0));
                                } else {
                                    CartSession.postToMain(new CurrencyUpdateTask(session, previousCurrency, 1));
                                }
                            } else {
                                session.continueLoading();
                            }
                        } else {
                            session.continueLoading();
                        }
                    }
                }
                return;
            case 0:
                // Kind 0 only starts the session load, with no currency work.
                this.session.startLoading();
        }
    }
}
