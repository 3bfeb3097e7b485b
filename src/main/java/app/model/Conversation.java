/*
 * Holds a conversation's messages in a final list created with the object, so the list is never
 * null.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    public final List<ChatMessage> messages = new ArrayList<>();
}
