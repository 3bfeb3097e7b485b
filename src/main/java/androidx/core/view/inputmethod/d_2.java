package androidx.core.view.inputmethod;

/** Appends a, b, c, d in that order (R8-outlined query text). */
public final class d_2 {
    public static StringBuilder a(StringBuilder sb, String a, char b, char c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
