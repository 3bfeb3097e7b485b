package androidx.constraintlayout.core.state;

/** Appends a, b, c, d in that order (R8-outlined query text). */
public final class q_2 {
    public static StringBuilder a(StringBuilder sb, char a, String b, char c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
