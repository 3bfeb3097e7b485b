/*
 * Holds a mutable list of filters of any element type, null until assigned.
 */
package app.events;

import java.util.List;

public class FilterEvent {
    public List<?> filters;
}
