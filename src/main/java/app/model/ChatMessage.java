/*
 * A plain holder for one chat message with public fields and no logic; any field left unset is
 * null.
 */
package app.model;

/** One message of a chat conversation: text, an image or a product link, from the shopper or the store. */
public class ChatMessage {
    public String id;
    /** "CUSTOMER" for the shopper's own messages, else who answered. */
    public String sender;
    public String text;
    public String imageUrl;
    public String productId;
    public String createdAt;
}
