/*
 * One entry of the settings' currencyOptions array as Gson fills it: a currency code and the
 * countries, by code, that belong to it.
 */
package app.model;

import java.util.List;

public class CurrencyOption {
    public String currency;
    public List<Country> countries;

    public String getCurrency() { return currency; }
    public List<Country> getCountries() { return countries; }

    public static class Country {
        public String code;

        public String getCode() { return code; }
    }
}
