// Stand-in for the platform API model AuthenticateDto (swagger-codegen): a device's sign-in to /authenticate.
package io.swagger.client.model;

/** The application's id and access token, and the device's push token. */
public class AuthenticateDto {
    private String applicationId;
    private String accessToken;
    private String deviceToken;
    private String platform = "ANDROID";
    private String customerId;

    public AuthenticateDto() {
    }

    public AuthenticateDto(String applicationId, String accessToken, String deviceToken) {
        this.applicationId = applicationId;
        this.accessToken = accessToken;
        this.deviceToken = deviceToken;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
