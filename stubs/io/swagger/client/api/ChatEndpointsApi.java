// Stand-in for the swagger-codegen ChatEndpointsApi of the platform API: the customer's chat with the store.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ChatMessageDto;
import io.swagger.client.model.ChatMessageRequestDto;
import io.swagger.client.model.ChatSessionDto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Needs a token (ApiClient.setAccessToken). */
@SuppressWarnings("rawtypes")
public class ChatEndpointsApi {
    public final ApiClient apiClient;

    public ChatEndpointsApi() {
        this(new ApiClient());
    }

    public ChatEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * POST /api/chat/session ; the callback gets the {@link ChatSessionDto} of the customer (by
     * customer access token, else by e-mail; the same conversation every time), 400 with neither.
     */
    public void startChatSessionAsync(String customerAccessToken, String firstName, String lastName, String phone,
                                      String productId, String email, ApiCallback callback) throws ApiException {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("customerAccessToken", customerAccessToken);
        body.put("firstName", firstName);
        body.put("lastName", lastName);
        body.put("phone", phone);
        body.put("productId", productId);
        body.put("email", email);
        apiClient.executeAsync("POST", "/api/chat/session", null, body, ChatSessionDto.class, callback);
    }

    /** GET /api/chat/{conversationId}/messages ; the callback gets a {@code List<ChatMessageDto>}, oldest first. */
    public void getChatMessagesAsync(String conversationId, ApiCallback callback) throws ApiException {
        ApiClient.require(conversationId, "conversationId", "getChatMessages");
        apiClient.executeAsync("GET", "/api/chat/" + ApiClient.escape(conversationId) + "/messages", null, null,
                new TypeToken<List<ChatMessageDto>>() { }.getType(), callback);
    }

    /**
     * POST /api/chat/{conversationId}/messages ; the callback gets the stored {@link ChatMessageDto}
     * (201), which later lists include; 400 without text and image, 404 for an unknown conversation.
     */
    public void sendChatMessageAsync(String conversationId, ChatMessageRequestDto body, ApiCallback callback)
            throws ApiException {
        ApiClient.require(conversationId, "conversationId", "sendChatMessage");
        ApiClient.require(body, "chatMessageRequestDto", "sendChatMessage");
        apiClient.executeAsync("POST", "/api/chat/" + ApiClient.escape(conversationId) + "/messages", null, body,
                ChatMessageDto.class, callback);
    }
}
