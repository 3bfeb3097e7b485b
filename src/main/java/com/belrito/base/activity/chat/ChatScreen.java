/*
 * Drives the chat part of MessageScreenActivity. It wires the message list, text box, product bar
 * and send button, then either starts a session (start) or reloads a known one (open). Both
 * answers arrive through Callback on the UI thread and go to show. show sets chatId, builds a
 * Conversation, stores it in the application's map and points the adapter at the conversation's
 * own list. send does nothing until chatId is set, so start or open must have answered first; the
 * store's copy of a sent message comes back through MessageListener.
 */
package com.belrito.base.activity.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.dispatch2.TaskRunnable;
import app.model.ChatMessage;
import app.model.Conversation;
import app.share.AlertDialogHelper;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.ChatMessageDto;
import io.swagger.client.model.ChatMessageRequestDto;
import io.swagger.client.model.ChatSessionDto;

/**
 * The conversation on the chat screen: its messages, the text box and the product the shopper
 * asks about, sent with the next message. The conversation is the store's one with the signed-in
 * customer (or the e-mail the app holds).
 */
public class ChatScreen {
    public final Context context;
    public final MessageScreenActivity screen;
    public final RecyclerView messageList;
    public final MessageAdapter messageAdapter;
    /**
     * chatId is null until a start or open answer arrives.
     */
    public String chatId;
    /** The product to send with the next message; null once sent or removed. */
    public String productId;
    private final EditText messageInput;
    private final View productBar;
    private final View progressView;

    public ChatScreen(MessageScreenActivity screen, String productId) {
        this.screen = screen;
        this.context = screen;
        this.productId = productId;
        messageList = screen.findViewById(R.id.messageList);
        messageInput = screen.findViewById(R.id.messageInput);
        productBar = screen.findViewById(R.id.productBar);
        progressView = screen.findViewById(R.id.progressView);
        messageAdapter = new MessageAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(screen);
        // Stacking from the end anchors the list at the newest message, at the bottom.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);
        ((TextView) screen.findViewById(R.id.productText)).setText(
                screen.getString(R.string.chat_product_attached, AppUtils.extractId(productId)));
        // The product bar shows only while a product is attached.
        productBar.setVisibility(productId == null ? View.GONE : View.VISIBLE);
        // The lambda reads the productId field when tapped, not the constructor argument, so a
        // product cleared since then is passed as null.
        screen.findViewById(R.id.removeProductButton).setOnClickListener(v -> new TaskRunnable(this, this.productId).run());
        screen.findViewById(R.id.sendButton).setOnClickListener(v -> send());
    }

    /** Opens the store's conversation with this shopper (made on first use). */
    public void start() {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        String token = AppUtils.getCustomerToken();
        // A missing e-mail reads as an empty string, which TextUtils.isEmpty treats the same as no
        // e-mail.
        String email = preferences.getString("email", "");
        // With neither a token nor an e-mail, an error asks the shopper to sign in and no request
        // is made.
        if (TextUtils.isEmpty(token) && TextUtils.isEmpty(email)) {
            showError(screen.getString(R.string.chat_alert_message_sign_in));
            return;
        }
        // The progress view shows here and is hidden by show or by showError.
        progressView.setVisibility(View.VISIBLE);
        try {
            // The current productId, which may be null, goes with the session request. So do the
            // saved names and phone, each null when it was never saved.
            new ChatEndpointsApi(BelritoApplication.instance.getApiClient()).startChatSessionAsync(token,
                    preferences.getString("firstName", null), preferences.getString("lastName", null),
                    preferences.getString("phone", null), productId, email, new Callback<ChatSessionDto>() {
                        @Override
                        void onAnswer(ChatSessionDto session) {
                            show(session.getConversationId(), session.getMessages());
                        }
                    });
        } catch (ApiException e) {
            showError(e.getMessage());
        }
    }

    /** Shows a conversation the app already knows, its messages fetched again. */
    public void open(String chatId) {
        // Same progress handling as start. The id is given to show unchanged as the conversation
        // id.
        progressView.setVisibility(View.VISIBLE);
        try {
            new ChatEndpointsApi(BelritoApplication.instance.getApiClient()).getChatMessagesAsync(chatId,
                    new Callback<List<ChatMessageDto>>() {
                        @Override
                        void onAnswer(List<ChatMessageDto> messages) {
                            show(chatId, messages);
                        }
                    });
        } catch (ApiException e) {
            showError(e.getMessage());
        }
    }

    /** The product attachment was removed (or sent): the next message goes without it. */
    public void onProductRemoved(String removedProductId) {
        // Only a matching id clears the attachment, so a removal for another product keeps the
        // current one, and null never matches.
        if (removedProductId != null && removedProductId.equals(productId)) productId = null;
        // The bar is refreshed even when nothing was cleared.
        productBar.setVisibility(productId == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs on the UI thread and turns an answer into what the list shows.
     */
    private void show(String conversationId, List<ChatMessageDto> messages) {
        progressView.setVisibility(View.GONE);
        chatId = conversationId;
        Conversation conversation = new Conversation();
        for (ChatMessageDto dto : messages) conversation.messages.add(toMessage(dto));
        // The conversation replaces any earlier one stored under the same id.
        BelritoApplication.instance.getConversations().put(chatId, conversation);
        // The adapter gets the conversation's own list, not a copy, so messages added to that list
        // appear after a notify.
        messageAdapter.messages = conversation.messages;
        messageAdapter.notifyDataSetChanged();
        // For example, 5 messages scroll to position 4, and an empty list scrolls to 0 because of
        // Math.max instead of -1.
        messageList.scrollToPosition(Math.max(0, messageAdapter.getItemCount() - 1));
    }

    private void send() {
        // The text is trimmed, so a message of only spaces counts as empty and nothing is sent.
        String text = messageInput.getText().toString().trim();
        if (chatId == null || text.isEmpty()) return;
        ChatMessageRequestDto body = new ChatMessageRequestDto(text);
        // The attached product, if any, goes with this message.
        body.setProductId(productId);
        try {
            new ChatEndpointsApi(BelritoApplication.instance.getApiClient()).sendChatMessageAsync(chatId, body,
                    new MessageListener(this));
            // The text box is cleared as soon as the request is queued, before the store answers.
            messageInput.setText("");
            new TaskRunnable(this, productId).run();
        } catch (ApiException e) {
            showError(e.getMessage());
        }
    }

    /**
     * Hides the progress view, so a failure never leaves it showing. An empty message falls back
     * to the generic error text, and the OK label is upper-cased in the device locale.
     */
    void showError(String message) {
        progressView.setVisibility(View.GONE);
        new AlertDialogHelper(screen).showAlert(TextUtils.isEmpty(message) ? screen.getString(R.string.ann_error_has_occured)
                : message, screen.getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
    }

    /**
     * Copies the transfer object field by field. createdAt becomes its string form, or null when
     * missing. MessageListener uses this as well.
     */
    static ChatMessage toMessage(ChatMessageDto dto) {
        ChatMessage message = new ChatMessage();
        message.id = dto.getId();
        message.sender = dto.getSender();
        message.text = dto.getText();
        message.imageUrl = dto.getImageUrl();
        message.productId = dto.getProductId();
        message.createdAt = dto.getCreatedAt() == null ? null : dto.getCreatedAt().toString();
        return message;
    }

    /** A platform answer handed to the screen's thread; a failure shows its message. */
    private abstract class Callback<T> implements ApiCallback<T> {
        /**
         * Subclasses receive the result already on the UI thread.
         */
        abstract void onAnswer(T result);

        @Override
        public void onSuccess(T result, int statusCode, Map<String, List<String>> headers) {
            // The API client calls back off the main thread, so both outcomes switch to the UI
            // thread before they touch views.
            screen.runOnUiThread(() -> onAnswer(result));
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            screen.runOnUiThread(() -> showError(e.getMessage()));
        }

        /**
         * Progress reports are ignored in both directions.
         */
        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }
    }

    /** The conversation's messages: text (with a product link) or an image, the shopper's on the right. */
    public static final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The view type follows the image URL: a message with one is an image row, and any other
         * message is a text row.
         */
        private static final int TEXT = 0;
        private static final int IMAGE = 1;

        public final ChatScreen chatScreen;
        /** The conversation's own list, so a message added to the conversation shows here. */
        public List<ChatMessage> messages = new ArrayList<>();

        MessageAdapter(ChatScreen chatScreen) {
            this.chatScreen = chatScreen;
        }

        @Override
        public int getItemViewType(int position) {
            // For example, a message with text and an empty image URL is TEXT, and one with an
            // image URL is IMAGE even if it also has text.
            return TextUtils.isEmpty(messages.get(position).imageUrl) ? TEXT : IMAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == IMAGE) {
                return new ImageViewHolder(inflater.inflate(R.layout.item_chat_image, parent, false));
            }
            // Text rows get the chat screen, whose context they use for the product loading
            // dialog.
            return new ChatItemHolder(chatScreen, inflater.inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatMessage message = messages.get(position);
            // The holder type follows getItemViewType, so the cast in each branch matches.
            if (holder instanceof ChatItemHolder) {
                ((ChatItemHolder) holder).bind(message);
            } else {
                ((ImageViewHolder) holder).bind(message);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /** An image message; the picture is fetched off the main thread and set through TaskRunnable. */
        public static final class ImageViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            ImageViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.chatImage);
            }

            void bind(ChatMessage message) {
                // The picture is cleared first, so a recycled row does not keep its old image
                // while the new one loads.
                imageView.setImageDrawable(null);
                String url = message.imageUrl;
                // Network reads are not allowed on the main thread, so the download runs on a new
                // thread and the result is posted back through the view.
                new Thread(() -> {
                    try (InputStream in = new URL(url).openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // A stream that cannot be decoded gives a null bitmap, and that null is
                        // still posted.
                        imageView.post(new TaskRunnable(this, bitmap));
                    } catch (Exception e) {
                        // no picture: the row stays empty
                    }
                }).start();
            }
        }
    }
}
