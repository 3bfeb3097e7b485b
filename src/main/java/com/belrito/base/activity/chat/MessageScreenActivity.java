/*
 * Hosts the chat. It always builds a ChatScreen with the optional "productId" extra. Then it
 * starts the conversation at once, or lists the conversations when there is no product and the
 * application holds more than one. openConversation hides that list and loads the chosen chat's
 * messages into the same ChatScreen.
 */
package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;

import java.util.ArrayList;

import androidx.constraintlayout.helper.widget.TaskRunnable;

/**
 * The shopper's chat with the store. Extras "type" = "productDetail" and "productId" ask about a
 * product. Opened without a product while the app holds several conversations, it lists them first.
 */
public class MessageScreenActivity extends BelritoBaseActivity {

    public ChatScreen chatScreen;
    public RecyclerView conversationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        findViewById(R.id.backButton).setOnClickListener(v -> new TaskRunnable(this).run());
        conversationList = findViewById(R.id.conversationList);
        String productId = getIntent().getStringExtra("productId");
        // The ChatScreen is built on both paths, so a conversation picked from the list still has
        // a place to open in.
        chatScreen = new ChatScreen(this, productId);
        // For example, no product and two stored conversations show the list. A product, or at
        // most one stored conversation, starts a session straight away.
        if (productId == null && BelritoApplication.instance.getConversations().size() > 1) {
            conversationList.setVisibility(View.VISIBLE);
            conversationList.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets a copy of the map's keys taken now, so conversations stored later
            // are not in the list.
            conversationList.setAdapter(new ChatListAdapter(this,
                    new ArrayList<>(BelritoApplication.instance.getConversations().keySet())));
        } else {
            chatScreen.start();
        }
    }

    /** Shows the conversation picked in the list. */
    public void openConversation(String chatId) {
        // The list is hidden before loading, so the conversation's messages take the screen.
        conversationList.setVisibility(View.GONE);
        chatScreen.open(chatId);
    }
}
