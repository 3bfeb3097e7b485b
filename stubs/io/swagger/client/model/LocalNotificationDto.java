// Stand-in for the platform API model of a local push notification in AppConfigDto: the abandoned-basket and welcome texts.
package io.swagger.client.model;

public class LocalNotificationDto {
    private String type;
    private String title;
    private String message;
    private String imageUrl;
    private Boolean enabled;
    private Integer delayMinutes;

    /** ABANDON_CART or WELCOME. */
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isEnabled() {
        return enabled != null && enabled;
    }

    public Integer getDelayMinutes() {
        return delayMinutes;
    }
}
