/*
 * Binds one text chat message into a row. Customer messages align to the end with the own-bubble
 * background, and all others align to the start. When the message carries a product id a link
 * shows. Tapping the link opens a loading dialog and asks AccountRequests about the product, then
 * hands the answer, the dialog and the id to ActionRunnable.
 */
package com.belrito.base.activity.chat;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.util.AccountRequests;
import com.belrito.base.util.AppUtils;

import app.callbacks2.ActionRunnable;
import app.model.ChatMessage;

/** A text message; one that names a product links to it, if the store still sells it. */
public final class ChatItemHolder extends RecyclerView.ViewHolder {
    public final ChatScreen host;
    private final LinearLayout bubble;
    private final TextView messageText;
    private final TextView productLink;

    ChatItemHolder(ChatScreen host, View view) {
        super(view);
        this.host = host;
        bubble = view.findViewById(R.id.messageBubble);
        messageText = view.findViewById(R.id.messageText);
        productLink = view.findViewById(R.id.productLink);
    }

    void bind(ChatMessage message) {
        ((LinearLayout) itemView).setGravity("CUSTOMER".equalsIgnoreCase(message.sender) ? Gravity.END : Gravity.START);
        bubble.setBackgroundResource("CUSTOMER".equalsIgnoreCase(message.sender)
                ? R.drawable.chat_bubble_own : R.drawable.chat_bubble_store);
        messageText.setText(message.text);
        // Rows are recycled, so visibility is set on every bind. A row that showed a link must
        // hide it for a message that has none.
        productLink.setVisibility(message.productId == null ? View.GONE : View.VISIBLE);
        // The listener is replaced on each bind, so a tap always uses the id of the message bound
        // now.
        productLink.setOnClickListener(v -> openProduct(message.productId));
    }

    private void openProduct(String productId) {
        AlertDialog dialog = AppUtils.createLoadingDialog(host.context);
        // The dialog is shown before the check starts, so it stays up while the request runs.
        dialog.show();
        AccountRequests.checkProduct(productId, (found, results) -> new ActionRunnable(this, dialog, found, productId).run());
    }
}
