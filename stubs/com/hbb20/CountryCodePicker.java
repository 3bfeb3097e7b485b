// Stand-in for hbb20's CountryCodePicker (com.hbb20:ccp): a label with the picked country ("DE") that opens a list of
// countries; calling codes from the platform's bundled libphonenumber.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A TextView that shows only the ISO code, whereas the library's picker is a RelativeLayout with a
 * flag, the calling code and its own searchable dialog.
 */
public class CountryCodePicker extends TextView {
    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    private String nameCode;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String country = Locale.getDefault().getCountry();
        select(country.isEmpty() ? "US" : country);
        setOnClickListener(v -> choose());
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public String getSelectedCountryNameCode() {
        return nameCode;
    }

    public String getSelectedCountryCode() {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(nameCode));
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + getSelectedCountryCode();
    }

    /** Picks the main country of a calling code, as the library does; an unknown code changes nothing. */
    public void setCountryForPhoneCode(int code) {
        String region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(code);
        if (!"ZZ".equals(region)) select(region);
    }

    private void select(String region) {
        nameCode = region.toUpperCase(Locale.ROOT);
        setText(nameCode);
    }

    private void choose() {
        List<String> regions = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions());
        regions.sort(null);
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            String region = regions.get(i);
            labels[i] = new Locale("", region).getDisplayCountry() + " (+"
                    + PhoneNumberUtil.getInstance().getCountryCodeForRegion(region) + ")";
        }
        new AlertDialog.Builder(getContext()).setItems(labels, (dialog, which) -> {
            select(regions.get(which));
            if (listener != null) listener.onCountrySelected();
        }).show();
    }

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    /** The default country, by its ISO name code ("DE"); it is picked too. */
    public void setDefaultCountryUsingNameCode(String nameCode) {
        if (nameCode != null && !nameCode.isEmpty()) select(nameCode);
    }

    /** The English name of the picked country ("Germany"). */
    public String getDefaultCountryName() {
        // This names the country picked now, so it matches the default only until the user picks
        // another; the library reports the default country itself.
        return new Locale("", nameCode).getDisplayCountry(Locale.ENGLISH);
    }
}
