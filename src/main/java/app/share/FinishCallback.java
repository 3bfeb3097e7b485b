/*
 * A single-method callback told when work ends, with its suspended flag.
 */
package app.share;

public interface FinishCallback {
    void onFinish(boolean suspended);
}
