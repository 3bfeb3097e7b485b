package selection;

/**
 * Another plain holder of a single selection string and nothing else.
 */
public class SelectionSource {
    public String selection;
}
