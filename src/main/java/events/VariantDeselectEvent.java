/*
 * An event with no fields; its type alone is the message.
 */
package events;

public class VariantDeselectEvent {
}
