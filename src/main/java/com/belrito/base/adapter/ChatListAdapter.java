/*
 * Lists conversations by id. chatIds gives the order, while the last message is looked up in the
 * application's conversation map each time a row is bound. A tap asks the screen to open that
 * conversation. A long press posts a TaskRunnable holding the holder and the view. onLongClick
 * removes the id from chatIds and the matching entry from the application map.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.chat.MessageScreenActivity;

import java.util.List;

import app.dispatch2.TaskRunnable;
import app.model.ChatMessage;
import app.model.Conversation;

/** The conversations the app holds, each with its last message; a long press forgets one. */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    public final MessageScreenActivity screen;
    /**
     * Shared with the caller, not copied, and changed in place by onLongClick.
     */
    public final List<String> chatIds;

    public ChatListAdapter(MessageScreenActivity screen, List<String> chatIds) {
        this.screen = screen;
        this.chatIds = chatIds;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A missing conversation, a null message list and an empty one all show empty text;
        // otherwise the last message in the list is shown.
        Conversation conversation = BelritoApplication.instance.getConversations().get(chatIds.get(position));
        List<ChatMessage> messages = conversation == null ? null : conversation.messages;
        ChatMessage last = messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1);
        holder.lastMessageText.setText(last == null ? "" : last.text);
    }

    @Override
    public int getItemCount() {
        return chatIds.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView lastMessageText;

        ViewHolder(View view) {
            super(view);
            lastMessageText = view.findViewById(R.id.lastMessageText);
            // The position is read at tap time, so an earlier removal does not open the wrong
            // chat.
            view.setOnClickListener(v -> screen.openConversation(chatIds.get(getAdapterPosition())));
            view.setOnLongClickListener(v -> {
                // Posting defers the work until the touch event has been handled; returning true
                // consumes the long press, so no click follows it.
                v.post(new TaskRunnable(this, v));
                return true;
            });
        }

        /** Forgets the conversation here; the store keeps it. */
        public void onLongClick(View view) {
            int position = getAdapterPosition();
            // A row that is already removed or not yet laid out reports NO_POSITION and is
            // ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // remove(int) returns the removed id, which then serves as the key dropped from the
            // application's map.
            BelritoApplication.instance.getConversations().remove(chatIds.remove(position));
            // Only this row is announced, so the rows after it shift up by one.
            notifyItemRemoved(position);
        }
    }
}
