/*
 * Appends name, mark and name2 onto sb, so a, ',' and b give a,b. Returns sb itself.
 */
package androidx.constraintlayout.core.state;

/** Appends a name, a mark and a name in that order (R8-outlined query text). */
public final class NameMarkName {
    public static StringBuilder append(StringBuilder sb, String name, char mark, String name2) {
        return sb.append(name).append(mark).append(name2);
    }
}
