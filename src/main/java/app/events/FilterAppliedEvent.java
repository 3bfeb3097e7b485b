/*
 * An empty class with no fields; instances carry nothing but their type.
 */
package app.events;

public class FilterAppliedEvent {
}
