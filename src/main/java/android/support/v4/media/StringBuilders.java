/*
 * A static helper that returns a builder starting with the given text, ready for more appends.
 */
package android.support.v4.media;

/** A new StringBuilder holding text (R8-outlined). */
public final class StringBuilders {
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
