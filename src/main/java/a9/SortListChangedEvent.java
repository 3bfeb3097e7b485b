/*
 * An empty marker type: an instance carries no data, so only its class tells the event apart.
 */
package a9;

public class SortListChangedEvent {
}
