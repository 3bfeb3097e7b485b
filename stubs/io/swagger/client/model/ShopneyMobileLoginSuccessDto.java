// Stand-in for the platform API model ShopneyMobileLoginSuccessDto (swagger-codegen): the merchant's application after a preview login.
package io.swagger.client.model;

/** The merchant and the application they may preview; previewCode goes to /preview/authenticate. */
public class ShopneyMobileLoginSuccessDto {
    private String token;
    private String email;
    private String fullName;
    private String applicationId;
    private String applicationName;
    private String previewCode;
    private String shopUrl;
    private String iconUrl;

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getPreviewCode() {
        return previewCode;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
