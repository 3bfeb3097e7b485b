/*
 * A mutable boolean box, so lambdas can change a value they capture as final.
 */
package holders;

/** A boolean that several callbacks share and set. */
public final class BooleanHolder {
    public boolean value;
}
