/*
 * For example, customerAccessToken, '{', accessToken and ',' append
 * customerAccessToken{accessToken, and the same builder is returned.
 */
package androidx.constraintlayout.core.state;

/** Appends a name, a mark, a name and a mark in that order (R8-outlined query text). */
public final class NameMarkNameMark {
    public static StringBuilder append(StringBuilder sb, String name, char mark, String name2, char mark2) {
        return sb.append(name).append(mark).append(name2).append(mark2);
    }
}
