// Stand-in for the CountryCodePicker library's com.hbb20.CountryCodePicker (country chooser view): the default
// country is set by its ISO name code and named from the platform's locale data.
package com.hbb20;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.Locale;

public class CountryCodePicker extends RelativeLayout {
    private String defaultNameCode = "";

    public CountryCodePicker(Context context) {
        super(context);
    }

    public void setDefaultCountryUsingNameCode(String nameCode) {
        defaultNameCode = nameCode == null ? "" : nameCode.toUpperCase(Locale.ROOT);
    }

    /** The English name of the default country ("" when none is set). */
    public String getDefaultCountryName() {
        return defaultNameCode.isEmpty() ? "" : new Locale("", defaultNameCode).getDisplayCountry(Locale.ENGLISH);
    }
}
