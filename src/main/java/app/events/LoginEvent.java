/*
 * Carries one untyped data object fixed at construction; readers must cast it.
 */
package app.events;

public class LoginEvent {
    public final Object data;

    public LoginEvent(Object data) {
        this.data = data;
    }
}
