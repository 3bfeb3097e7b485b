// Stand-in for the platform API model ChatSessionDto (swagger-codegen): a customer's chat conversation with the store.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;

/** The conversation of one customer (by customer token, else by e-mail), with its messages so far. */
public class ChatSessionDto {
    private String conversationId;
    private String userId;
    private String email;
    private String firstName;
    private String lastName;
    private String phone;
    private String productId;
    private String agentName;
    private Boolean enabled;
    private List<ChatMessageDto> messages;

    public String getConversationId() {
        return conversationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    /** The product the conversation was last opened from. */
    public String getProductId() {
        return productId;
    }

    public String getAgentName() {
        return agentName;
    }

    public boolean isEnabled() {
        return enabled == null || enabled;
    }

    public List<ChatMessageDto> getMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }
}
