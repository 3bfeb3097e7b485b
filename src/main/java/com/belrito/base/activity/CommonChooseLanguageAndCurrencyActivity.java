/*
 * Builds a settings screen with three radio-button sections: languages, currencies and stores.
 * onCreate reads the current picks from AppSettings, the application object and its preferences.
 * It then fills each RadioGroup through addChoice, whose click handlers overwrite the public
 * selection fields. showSection hides a section that has nothing to offer. The close and save
 * buttons both use LanguageCurrencyClickListener, with modes 0 and 1, which read those public
 * fields through this activity.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.callbacks2.LanguageCurrencyClickListener;
import app.model.AppSettings;
import app.model.Currency;
import app.model.CurrencyOption;
import io.swagger.client.model.MultiStoreDto;

/**
 * The shopper's language, currency and store. Each section lists what the store offers; the save
 * button (LanguageCurrencyClickListener) applies the picks and returns them with RESULT_OK.
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {

    /** The last value a picker reported (LanguageCurrencyCallback). */
    public String selectedValue;
    /**
     * The language the app uses now, and the one picked here; both start equal, so saving
     * untouched keeps the current language.
     */
    public String currentLanguageCode;
    public String selectedLanguageCode;
    /**
     * Starts as the application's selected currency, or a Currency built from the saved code when
     * there is none; currency buttons are matched against its code.
     */
    public Currency selectedCurrency;
    /**
     * Never null after onCreate: a missing saved code becomes an empty string.
     */
    public String selectedCurrencyCode;
    /** The id of the picked store, null when the application has no stores. */
    public String selectedStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);
        currentLanguageCode = AppSettings.getLanguageCode();
        selectedLanguageCode = currentLanguageCode;
        selectedCurrencyCode = AppSettings.getCurrencyCode() == null ? "" : AppSettings.getCurrencyCode();
        selectedCurrency = BelritoApplication.instance.getSelectedCurrency() != null
                ? BelritoApplication.instance.getSelectedCurrency() : new Currency(selectedCurrencyCode, null);
        selectedStore = BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null);

        List<String> languages = BelritoApplication.instance.languageCodes != null
                ? BelritoApplication.instance.languageCodes : new ArrayList<>();
        RadioGroup languageGroup = findViewById(R.id.languageGroup);
        for (String code : languages) {
            // The label is the code's language name in the device locale, for example "de" shows
            // as "German" on an English device; the code match ignores case.
            addChoice(languageGroup, new Locale(code).getDisplayLanguage(), code.equalsIgnoreCase(currentLanguageCode),
                    v -> selectedLanguageCode = code);
        }
        // With no language codes loaded the whole section is hidden.
        showSection(R.id.languageSection, !languages.isEmpty());

        // Currencies are offered only when multi-currency is on; otherwise the empty list hides
        // the section.
        ArrayList<CurrencyOption> currencies = AppSettings.isMultiCurrencyEnabled()
                ? AppSettings.getCurrencyOptions() : new ArrayList<>();
        RadioGroup currencyGroup = findViewById(R.id.currencyGroup);
        for (CurrencyOption option : currencies) {
            String code = option.getCurrency();
            addChoice(currencyGroup, code, code.equalsIgnoreCase(selectedCurrency.code), v -> {
                selectedCurrency = new Currency(code, null);
                selectedCurrencyCode = code;
            });
        }
        showSection(R.id.currencySection, !currencies.isEmpty());

        // The stores come from JSON in the preferences; a missing key parses the default "[]" to
        // an empty list.
        List<MultiStoreDto> stores = new Gson().fromJson(
                BelritoApplication.instance.preferences.getString("previewStores", "[]"),
                new TypeToken<List<MultiStoreDto>>() {}.getType());
        RadioGroup storeGroup = findViewById(R.id.storeGroup);
        for (MultiStoreDto store : stores) {
            // getId().equals(selectedStore) is false when selectedStore is null, so no store
            // button starts checked.
            addChoice(storeGroup, store.getName(), store.getId().equals(selectedStore), v -> selectedStore = store.getId());
        }
        // A single store leaves nothing to choose, so the section needs at least two.
        showSection(R.id.storeSection, stores.size() > 1);

        findViewById(R.id.closeButton).setOnClickListener(new LanguageCurrencyClickListener(this, 0));
        findViewById(R.id.saveButton).setOnClickListener(new LanguageCurrencyClickListener(this, 1));
    }

    /** Leaves without changing anything. */
    public void closeScreen() {
        // RESULT_CANCELED tells the caller to keep its current language, currency and store.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Adds one radio button to the group and, when checked, selects it.
     */
    private void addChoice(RadioGroup group, String label, boolean checked, View.OnClickListener onPick) {
        RadioButton button = new RadioButton(this);
        // RadioGroup.check works by view id, so each runtime button needs a unique generated id.
        button.setId(View.generateViewId());
        // An empty label would give a blank button, so it shows "-".
        button.setText(TextUtils.isEmpty(label) ? "-" : label);
        button.setOnClickListener(onPick);
        group.addView(button);
        // Checked only after addView, because the group can only check a child it already holds.
        if (checked) group.check(button.getId());
    }

    private void showSection(int sectionId, boolean shown) {
        findViewById(sectionId).setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
