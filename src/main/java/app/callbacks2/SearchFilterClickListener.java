/*
 * Handles two buttons of the integration search screen by mode. Mode 0 copies the screen's search
 * state into an intent for CommonFiltersActivity, adding each extra only when it holds a value. It
 * also writes the last filter response to shared preferences and starts the screen with request
 * code 100. Any other mode starts a ZXing barcode scan with a portrait capture activity whose
 * orientation is not locked.
 */
package app.callbacks2;

import android.content.Intent;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.util.AppUtils;

import app.filter.FilterSelection;
import app.model.AppSettings;
import app.model.SortOption;
import com.google.zxing.integration.android.IntentIntegrator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Click listener of the integration search screen: mode 0 opens the filter screen with the
 * current search state, any other mode starts the barcode scanner.
 */
public final class SearchFilterClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final IntegrationSearchFilterActivity activity;

    public SearchFilterClickListener(final IntegrationSearchFilterActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(final android.view.View view) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent(activity, CommonFiltersActivity.class);
                if (!TextUtils.isEmpty(activity.categoryId)) {
                    intent.putExtra("categoryId", activity.categoryId);
                }
                ArrayList<FilterSelection> selectedFilters = activity.selectedFilterList;
                if (selectedFilters != null) {
                    // The ArrayList goes in as a Serializable extra, so every FilterSelection it
                    // holds must be serializable.
                    intent.putExtra("selectedFilterList", selectedFilters);
                }
                // The filter screen reads the last search response from the preferences.
                if (activity.filterResponse != null) {
                    BelritoApplication.instance.sharedPreferences.edit().putString("responseObject", activity.filterResponse.toString()).apply();
                } else {
                    // Removing the key keeps an earlier search's response from being read by the
                    // filter screen.
                    BelritoApplication.instance.sharedPreferences.edit().remove("responseObject").apply();
                }
                List<com.shopify.buy3.Storefront.Filter> shopifyFilters = activity.shopifyFilterList;
                if (shopifyFilters != null) {
                    intent.putExtra("allShopifyFilterList", (Serializable) shopifyFilters);
                    if (AppSettings.isPriceFilterEnabled()) {
                        // The maximum value is computed only once.
                        if (activity.needsMaxValue) {
                            // The flag is cleared just below, so later clicks reuse the stored
                            // maxValue even if the filter list has changed.
                            activity.maxValue = AppUtils.findMaxPrice(activity.shopifyFilterList);
                        }
                        activity.needsMaxValue = Boolean.FALSE;
                        Float maxValue = activity.maxValue;
                        // A null, zero or negative maximum adds no maxValue extra.
                        if (maxValue != null && maxValue > 0.0F) {
                            intent.putExtra("maxValue", activity.maxValue);
                        }
                    }
                }
                int totalSearchCount = activity.totalSearchCount;
                // Zero or negative counts add no extra.
                if (totalSearchCount > 0) {
                    intent.putExtra("totalSearchCount", totalSearchCount);
                }
                if (!TextUtils.isEmpty(activity.searchView.getQuery())) {
                    intent.putExtra("query", activity.searchView.getQuery().toString());
                }
                SortOption sortKey = activity.selectedSortKey;
                if (sortKey != null) {
                    intent.putExtra("selectedSortKey", sortKey);
                }
                if (!TextUtils.isEmpty(activity.categoryId) && !AppSettings.isIntegrationCategory()) {
                    // Outside integration categories this overwrites the raw categoryId put at the
                    // top with the value AppUtils.extractId returns; for integration categories
                    // the raw id stays.
                    intent.putExtra("categoryId", AppUtils.extractId(activity.categoryId));
                }
                // Request code 100 identifies the filter screen's result when it returns to this
                // activity.
                activity.startActivityForResult(intent, 100);
                break;
            }
            default: {
                IntentIntegrator launcher = new IntentIntegrator(activity);
                launcher.captureActivity = CaptureActivityPortrait.class;
                launcher.setOrientationLocked(false);
                // initiateScan starts the capture activity for a result, so the scanned code
                // arrives in this activity's onActivityResult.
                launcher.initiateScan();
                break;
            }
        }
    }
}
