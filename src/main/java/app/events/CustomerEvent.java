/*
 * Carries one title string, set at construction and never changed afterwards.
 */
package app.events;

public class CustomerEvent {
    public final String title;

    public CustomerEvent(String title) {
        this.title = title;
    }
}
