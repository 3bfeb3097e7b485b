/*
 * Receives the answer to a sent chat message. On success it converts the returned message with
 * ChatScreen.toMessage and runs TaskRunnable with it on the UI thread. On failure it shows the
 * error on the chat screen, also from the UI thread. Progress callbacks are ignored.
 */
package com.belrito.base.activity.chat;

import java.util.List;
import java.util.Map;

import app.dispatch2.TaskRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ChatMessageDto;

/** Hears the store's copy of a sent message and adds it to the conversation (TaskRunnable). */
public final class MessageListener implements ApiCallback<ChatMessageDto> {
    public final ChatScreen chatScreen;

    public MessageListener(ChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }

    @Override
    public void onSuccess(ChatMessageDto message, int statusCode, Map<String, List<String>> headers) {
        // The conversion runs on the calling thread, and only the runnable moves to the UI thread.
        chatScreen.screen.runOnUiThread(new TaskRunnable(this, ChatScreen.toMessage(message)));
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        // The error goes through showError, which also hides the progress view.
        chatScreen.screen.runOnUiThread(() -> chatScreen.showError(e.getMessage()));
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }
}
