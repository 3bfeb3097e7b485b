// Stand-in for the platform API model ThemeConfigDTO (swagger-codegen): the application's theme settings, with VariantSelectorTypeEnum.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ThemeConfigDTO {

    /** How the product page offers variants. */
    public enum VariantSelectorTypeEnum {
        @SerializedName("DROPDOWN")
        DROPDOWN("DROPDOWN"),
        @SerializedName("BLOCK")
        BLOCK("BLOCK");

        private final String value;

        VariantSelectorTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }

        public static VariantSelectorTypeEnum fromValue(String text) {
            for (VariantSelectorTypeEnum b : values()) {
                if (b.value.equals(text)) {
                    return b;
                }
            }
            return null;
        }
    }

    private String themeName;
    /** How the main screen offers the store: "TABBAR" (tab bar) or "SIDE_MENU" (side menu). */
    private String homeMenuType;
    private String primaryColor;
    private String secondaryColor;
    private String backgroundColor;
    private String textColor;
    private String fontFamily;
    private VariantSelectorTypeEnum variantSelectorType;
    private Boolean quantitySelectorHidden;
    private Boolean productTabsEnabled;
    private Integer lowStockThreshold;
    private Boolean recommendedProductsEnabled;
    private Boolean badgeEnabled;
    private ProductDetailConfig productDetailConfig;
    private ProductPageConfig productPageConfig;

    public String getThemeName() {
        return themeName;
    }

    public String getHomeMenuType() {
        return homeMenuType;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public VariantSelectorTypeEnum getVariantSelectorType() {
        return variantSelectorType;
    }

    /**
     * A null flag reads as false because a primitive is returned, here and in the other
     * is-methods; a swagger-codegen getter for a Boolean field returns the Boolean itself, null
     * included.
     */
    public boolean isQuantitySelectorHidden() {
        return quantitySelectorHidden != null && quantitySelectorHidden;
    }

    public boolean isProductTabsEnabled() {
        return productTabsEnabled != null && productTabsEnabled;
    }

    public Integer getLowStockThreshold() {
        return lowStockThreshold;
    }

    public boolean isRecommendedProductsEnabled() {
        return recommendedProductsEnabled != null && recommendedProductsEnabled;
    }

    public boolean isBadgeEnabled() {
        return badgeEnabled != null && badgeEnabled;
    }

    public ProductDetailConfig getProductDetailConfig() {
        return productDetailConfig;
    }

    public ProductPageConfig getProductPageConfig() {
        return productPageConfig;
    }

    /** The product page's tab settings and tabs. */
    public static class ProductDetailConfig {
        private Settings settings;
        private List<DetailTab> detailTabs;

        public Settings getSettings() {
            return settings;
        }

        public List<DetailTab> getDetailTabs() {
            // A missing list is replaced by an empty list that is stored, so callers never get
            // null; a swagger-codegen getter returns the field as it is, which may be null.
            if (detailTabs == null) {
                detailTabs = new ArrayList<>();
            }
            return detailTabs;
        }
    }

    public static class Settings {
        private Boolean descriptionOutsideTabs;
        private Boolean titleUppercase;
        private Boolean pageTabsEnabled;

        public boolean isDescriptionOutsideTabs() {
            return descriptionOutsideTabs != null && descriptionOutsideTabs;
        }

        public boolean isTitleUppercase() {
            return titleUppercase != null && titleUppercase;
        }

        public boolean isPageTabsEnabled() {
            return pageTabsEnabled != null && pageTabsEnabled;
        }
    }

    /** A tab: "DESCRIPTION", "PAGE" (pageId) or "METAFIELD" (metafieldInfo). */
    public static class DetailTab {
        private String title;
        private String type;
        private String contentType;
        private String pageId;
        private MetafieldInfo metafieldInfo;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getContentType() {
            return contentType;
        }

        public String getPageId() {
            return pageId;
        }

        public MetafieldInfo getMetafieldInfo() {
            return metafieldInfo;
        }
    }

    public static class MetafieldInfo {
        private String namespace;
        private String key;

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }

    /** Extra blocks on the product page. */
    public static class ProductPageConfig {
        private List<PageItem> pageItems;

        public List<PageItem> getPageItems() {
            // As with the detail tabs, a null list is swapped for a stored empty list, which a
            // generated getter would not do.
            if (pageItems == null) {
                pageItems = new ArrayList<>();
            }
            return pageItems;
        }
    }

    public static class PageItem {
        private String type;
        private PageItemData data;

        public String getType() {
            return type;
        }

        public PageItemData getData() {
            return data;
        }
    }

    public static class PageItemData {
        private String pageId;
        private String namespace;
        private String key;

        public String getPageId() {
            return pageId;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }
}
