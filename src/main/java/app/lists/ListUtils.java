/*
 * Makes shallow copies: elements are shared, not cloned, and a null list throws
 * NullPointerException.
 */
package app.lists;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    private ListUtils() {}

    /** A new list with the same elements, so the caller's list can change meanwhile. */
    public static <T> ArrayList<T> copy(List<T> list) {
        return new ArrayList<>(list);
    }
}
