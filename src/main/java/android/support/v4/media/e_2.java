package android.support.v4.media;

/** A new StringBuilder holding text (R8-outlined). */
public final class e_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
