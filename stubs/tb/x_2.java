// Stand-in for Kotlin's Ref.ObjectRef under its obfuscated name tb.x_2 (a = element).
package tb;
public final class x_2<T> {
    public T a;
    public x_2() {}
    public x_2(T value) { a = value; }
}
