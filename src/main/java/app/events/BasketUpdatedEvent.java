/*
 * An empty class with no fields; only its type tells listeners anything.
 */
package app.events;

public class BasketUpdatedEvent {
}
