/*
 * Builds a CustomEvent with the given name, sets its data and then one attribute pair, and returns
 * it.
 */
package app.callbacks2;

import app.net.CustomEvent;

public final class CustomEventFactory {
    public static CustomEvent createEvent(String name, String data, String attribute, String value) {
        CustomEvent event = new CustomEvent(name);
        event.setData(data);
        // attribute and value are passed to setAttribute in that order.
        event.setAttribute(attribute, value);
        return event;
    }
}
