// Stand-in for the platform API model MultiStoreDto (swagger-codegen): one store of a multi-store application.
package io.swagger.client.model;

public class MultiStoreDto {
    private String id;
    private String name;
    private String shopUrl;
    private String accessToken;
    private String countryCode;
    private String languageCode;
    private String currencyCode;
    private String flagUrl;
    private Boolean defaultStore;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    /** The store's Storefront access token. */
    public String getAccessToken() {
        return accessToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public boolean isDefaultStore() {
        return defaultStore != null && defaultStore;
    }
}
