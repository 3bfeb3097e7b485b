// Stand-in for the platform API model ChatMessageDto (swagger-codegen): one chat message.
package io.swagger.client.model;

import com.google.gson.annotations.JsonAdapter;

import io.swagger.client.DateTimeTypeAdapter;

import org.joda.time.DateTime;

public class ChatMessageDto {
    private String id;
    private String conversationId;
    private String sender;
    private String text;
    private String imageUrl;
    private String productId;
    @JsonAdapter(DateTimeTypeAdapter.class)
    private DateTime createdAt;

    public String getId() {
        return id;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** "CUSTOMER" or "AGENT". */
    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public DateTime getCreatedAt() {
        return createdAt;
    }
}
