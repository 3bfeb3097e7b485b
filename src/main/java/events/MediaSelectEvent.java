/*
 * An event carrying a single url string as its only data.
 */
package events;

public class MediaSelectEvent {
    public String url;
}
