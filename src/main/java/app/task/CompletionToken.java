/*
 * Single-method callback that signals a task finished, with no result and no error.
 */
package app.task;

public interface CompletionToken {
    void complete();
}
