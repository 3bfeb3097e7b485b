/*
 * For example, '{', code, ',' and field append {code,field, and the builder itself is returned for
 * chaining.
 */
package androidx.constraintlayout.core.state;

/** Appends a mark, a name, a mark and a name in that order (R8-outlined query text). */
public final class MarkNameMarkName {
    public static StringBuilder append(StringBuilder sb, char mark, String name, char mark2, String name2) {
        return sb.append(mark).append(name).append(mark2).append(name2);
    }
}
