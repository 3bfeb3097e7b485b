/*
 * A mutable box for one value of any type, so lambdas can change a value they capture as final.
 */
package holders;

/** A value that several callbacks share. */
public final class ObjectHolder<T> {
    public T value;
}
