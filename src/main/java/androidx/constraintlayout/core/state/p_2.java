package androidx.constraintlayout.core.state;

/** Appends a, b, c in that order (R8-outlined query text). */
public final class p_2 {
    public static StringBuilder a(StringBuilder sb, char a, String b, char c) {
        return sb.append(a).append(b).append(c);
    }
}
