/*
 * Chains four appends onto the caller's builder and returns that same builder, so further appends
 * can follow.
 */
package androidx.core.view.inputmethod;

/** Appends a name, two marks and a name in that order (R8-outlined query text). */
public final class NameMarkMarkName {
    public static StringBuilder append(StringBuilder sb, String name, char mark, char mark2, String name2) {
        // Both marks are char parameters, so each is appended as one character and not as its
        // numeric code.
        return sb.append(name).append(mark).append(mark2).append(name2);
    }
}
