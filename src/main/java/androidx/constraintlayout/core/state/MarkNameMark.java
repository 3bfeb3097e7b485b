/*
 * For example, ',' then message then '}' append ,message}, and the same builder comes back for
 * chaining.
 */
package androidx.constraintlayout.core.state;

/** Appends a mark, a name and a mark in that order (R8-outlined query text). */
public final class MarkNameMark {
    public static StringBuilder append(StringBuilder sb, char mark, String name, char mark2) {
        return sb.append(mark).append(name).append(mark2);
    }
}
