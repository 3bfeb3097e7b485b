// Stand-in for Google Play services Tasks: TaskCompletionSource, which completes its Task.
package com.google.android.gms.tasks;
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();
    public Task<TResult> getTask() { return task; }
    /**
     * Throws a plain IllegalStateException where Play services throws its
     * DuplicateTaskCompletionException subclass.
     */
    public void setResult(TResult r) { if (!task.finish(r, null)) throw new IllegalStateException("Task is already complete"); }
    public boolean trySetResult(TResult r) { return task.finish(r, null); }
    public void setException(Exception e) { if (!task.finish(null, e)) throw new IllegalStateException("Task is already complete"); }
    public boolean trySetException(Exception e) { return task.finish(null, e); }
}
