package androidx.constraintlayout.core.state;

/** Appends a, b, c in that order (R8-outlined query text). */
public final class s_2 {
    public static StringBuilder a(StringBuilder sb, String a, char b, String c) {
        return sb.append(a).append(b).append(c);
    }
}
