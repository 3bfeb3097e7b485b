/*
 * A plain holder of one selection string, with no methods.
 */
package selection;

public class SelectionEvent {
    public String selection;
}
