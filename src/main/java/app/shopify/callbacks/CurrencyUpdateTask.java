/*
 * Runs once the currency for the device's country is settled: kind 0 stores the currency from
 * AppSettings under "currencyCode" and may clear the checkout, and every kind then resumes the
 * session's loading.
 */
package app.shopify.callbacks;

import com.belrito.BelritoApplication;

import app.model.AppSettings;

/**
 * The currency for the device's country is settled. Kind 0: a currency was picked (already in
 * AppSettings); it is kept, and a checkout priced in another currency is dropped. Kind 1: the
 * currency stays. Either way the start-up goes on.
 */
public final class CurrencyUpdateTask implements Runnable {
    public final CartSession session;
    public final String previousCurrency;
    public final int kind;

    public CurrencyUpdateTask(CartSession session, String previousCurrency, int kind) {
        this.session = session;
        this.previousCurrency = previousCurrency;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            String currency = AppSettings.getCurrencyCode();
            session.preferences.edit().putString("currencyCode", currency).apply();
            // The comparison ignores case, so "usd" against "USD" keeps the checkout; a null
            // previousCurrency never matches, so the checkout is cleared.
            if (!currency.equalsIgnoreCase(previousCurrency)) {
                BelritoApplication.instance.setCheckout(null);
            }
        }
        session.continueLoading();
    }
}
