package androidx.constraintlayout.core.state;

/** Appends a, b, c, d in that order (R8-outlined query text). */
public final class j_2 {
    public static StringBuilder a(StringBuilder sb, String a, char b, String c, char d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
