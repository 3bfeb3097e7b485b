/*
 * Implementers supply finish; mode and sequence are implicit public static final constants, both
 * 0.
 */
package app.share;

public interface TaskController {
    int mode = 0;
    int sequence = 0;

    void finish();
}
