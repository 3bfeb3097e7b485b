// Stand-in for the platform API model AppConfigDto (swagger-codegen): the application settings inside InitialDataConfigDto.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;

public class AppConfigDto {
    private String name;
    private String defaultLanguage;
    private List<String> languages;
    private Boolean regionalLanguageEnabled;
    private String defaultCurrency;
    private List<String> currencies;
    private Boolean multiCurrencyEnabled;
    private Boolean chatEnabled;
    private Boolean recentlyViewedEnabled;
    private Boolean guestCheckoutEnabled;
    private Boolean gridView;
    private Boolean inStockOnly;
    private Integer productListLimit;
    private String showcaseId;
    private List<IntegrationDto> integrations;

    public String getName() {
        return name;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public List<String> getLanguages() {
        if (languages == null) {
            languages = new ArrayList<>();
        }
        return languages;
    }

    public boolean isRegionalLanguageEnabled() {
        return regionalLanguageEnabled != null && regionalLanguageEnabled;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public List<String> getCurrencies() {
        if (currencies == null) {
            currencies = new ArrayList<>();
        }
        return currencies;
    }

    public boolean isMultiCurrencyEnabled() {
        return multiCurrencyEnabled != null && multiCurrencyEnabled;
    }

    public boolean isChatEnabled() {
        return chatEnabled != null && chatEnabled;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled != null && recentlyViewedEnabled;
    }

    public boolean isGuestCheckoutEnabled() {
        return guestCheckoutEnabled != null && guestCheckoutEnabled;
    }

    public boolean isGridView() {
        return gridView != null && gridView;
    }

    public boolean isInStockOnly() {
        return inStockOnly != null && inStockOnly;
    }

    public Integer getProductListLimit() {
        return productListLimit;
    }

    /** The showcase set the home screen shows (the query parameter of /api/showcase). */
    public String getShowcaseId() {
        return showcaseId;
    }

    public List<IntegrationDto> getIntegrations() {
        if (integrations == null) {
            integrations = new ArrayList<>();
        }
        return integrations;
    }

    /** The integration of that type ("review", "zakeke", "searchspring", ...), or null. */
    public IntegrationDto getIntegration(String type) {
        for (IntegrationDto integration : getIntegrations()) {
            if (type != null && type.equalsIgnoreCase(integration.getType())) {
                return integration;
            }
        }
        return null;
    }
}
