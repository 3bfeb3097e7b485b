/*
 * Joins two strings with the plus operator, so a null argument appears as the text null.
 */
package androidx.appcompat.view;

/** String concatenation (R8-outlined). */
public final class StringConcat {
    public static String concat(String first, String second) {
        return first + second;
    }
}
