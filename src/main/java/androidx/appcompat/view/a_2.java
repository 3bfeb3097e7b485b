package androidx.appcompat.view;

/** String concatenation (R8-outlined). */
public final class a_2 {
    public static String a(String a, String b) {
        return a + b;
    }
}
