// Stand-in for the platform API model AppConfigDto (swagger-codegen): the application settings inside InitialDataConfigDto.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
    private Boolean checkoutAvailable;
    private Boolean localPickupEnabled;
    private Boolean nativeCartEnabled;
    private Boolean nativeNavigationEnabled;
    private Boolean checkoutLoggedIn;
    private List<LocalNotificationDto> localNotifications;
    private Map<String, List<String>> currencyCountries;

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

    /** The countries that pay in each currency on offer, by currency code. */
    public List<String> getCurrencyCountries(String currency) {
        List<String> countries = currencyCountries != null ? currencyCountries.get(currency) : null;
        return countries != null ? countries : new ArrayList<>();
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

    /** The app's own checkout screens instead of the web checkout. */
    public boolean isCheckoutAvailable() {
        return checkoutAvailable != null && checkoutAvailable;
    }

    public boolean isLocalPickupEnabled() {
        return localPickupEnabled != null && localPickupEnabled;
    }

    public boolean isNativeCartEnabled() {
        return nativeCartEnabled != null && nativeCartEnabled;
    }

    public boolean isNativeNavigationEnabled() {
        return nativeNavigationEnabled != null && nativeNavigationEnabled;
    }

    public boolean isCheckoutLoggedIn() {
        return checkoutLoggedIn != null && checkoutLoggedIn;
    }

    /** The local push notifications (ABANDON_CART, WELCOME). */
    public List<LocalNotificationDto> getLocalNotifications() {
        if (localNotifications == null) {
            localNotifications = new ArrayList<>();
        }
        return localNotifications;
    }

    public LocalNotificationDto getLocalNotification(String type) {
        for (LocalNotificationDto notification : getLocalNotifications()) {
            if (type.equals(notification.getType())) {
                return notification;
            }
        }
        return null;
    }
}
