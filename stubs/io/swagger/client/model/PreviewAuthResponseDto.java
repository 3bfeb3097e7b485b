// Stand-in for the platform API model PreviewAuthResponseDto (swagger-codegen): what a preview code opens.
package io.swagger.client.model;

import java.util.List;

/** The previewed store: a fresh preview token, the application's access token, shop and stores. */
public class PreviewAuthResponseDto {
    private String previewToken;
    private String accessToken;
    private String shopUrl;
    private String applicationId;
    private String iconUrl;
    private List<MultiStoreDto> stores;

    public String getPreviewToken() {
        return previewToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<MultiStoreDto> getStores() {
        return stores;
    }
}
