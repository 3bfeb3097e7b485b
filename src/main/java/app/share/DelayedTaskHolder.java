/*
 * Holds a single TaskController, fixed at construction in a public final field.
 */
package app.share;

/** The task controller whose product action runs shortly after a positive result. */
public final class DelayedTaskHolder {
    public final TaskController controller;

    public DelayedTaskHolder(TaskController controller) {
        this.controller = controller;
    }
}
