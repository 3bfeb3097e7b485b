/*
 * A callback that receives whether some operation succeeded, as one boolean.
 */
package app.share;

public interface BooleanCallback {
    void onComplete(boolean success);
}
