/*
 * Realm record of the store's theme settings, keyed by an int id. Screens read it to choose the
 * variant selector, the low stock warning, product tabs, recommendations, the quantity selector,
 * badges and quick sort.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ThemeConfig extends RealmObject {
    @PrimaryKey
    public int id;
    public String themeName;
    /** "SIDE_MENU" for the main screen with a side menu, else the tab bar (AppUtils.getMainScreen). */
    public String homeMenuType;
    public String variantSelectorType;
    /**
     * Boxed, so null means no threshold was stored, and unboxing it unchecked throws.
     */
    public Integer lowStockThreshold;
    /**
     * Primitive flags, so a feature that was never stored reads as false, meaning off.
     */
    public boolean productTabsEnabled;
    public boolean recommendedProductsEnabled;
    public boolean quantitySelectorHidden;
    public boolean badgeEnabled;
    public boolean quickSortEnabled;
    /**
     * Two separate DetailTab references with their own getters; either may be null.
     */
    public DetailTab productDetailConfig;
    public DetailTab productPageConfig;

    public String getThemeName() { return themeName; }
    public String getVariantSelectorType() { return variantSelectorType; }
    public Integer getLowStockThreshold() { return lowStockThreshold; }
    public boolean isProductTabsEnabled() { return productTabsEnabled; }
    public boolean isRecommendedProductsEnabled() { return recommendedProductsEnabled; }
    public boolean isQuantitySelectorHidden() { return quantitySelectorHidden; }
    public boolean isBadgeEnabled() { return badgeEnabled; }
    public boolean isQuickSortEnabled() { return quickSortEnabled; }
    public DetailTab getProductDetailConfig() { return productDetailConfig; }
    public DetailTab getProductPageConfig() { return productPageConfig; }
}
