// Stand-in for the platform API model NotificationDto (swagger-codegen): one push notification in the inbox.
package io.swagger.client.model;

import com.google.gson.annotations.JsonAdapter;

import io.swagger.client.DateTimeTypeAdapter;

import org.joda.time.DateTime;

/** id is what /api/notification/read/ takes, messageId what /api/notification/delivered/ takes. */
public class NotificationDto {
    private String id;
    private String messageId;
    private String title;
    private String body;
    private String imageUrl;
    private String link;
    private String type;
    @JsonAdapter(DateTimeTypeAdapter.class)
    private DateTime createdAt;
    private Boolean read;
    private Boolean delivered;

    public String getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public boolean isRead() {
        return read != null && read;
    }

    public boolean isDelivered() {
        return delivered != null && delivered;
    }
}
