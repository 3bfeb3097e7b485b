/*
 * Keeps only the country code; the context passed in is not stored.
 */
package model;

import android.content.Context;

public class CountryCodeList {
    public final String countryCode;

    public CountryCodeList(Context context, String countryCode) {
        this.countryCode = countryCode;
    }
}
