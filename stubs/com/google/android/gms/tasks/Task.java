// Stand-in for Google Play services Tasks: Task, a result or failure that completes once; listeners run on the calling thread.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    synchronized boolean finish(TResult r, Exception e) {
        if (complete) return false;
        complete = true; result = r; exception = e;
        List<Runnable> run = new ArrayList<>(pending); pending.clear();
        for (Runnable x : run) x.run();
        return true;
    }
    private synchronized void whenDone(Runnable r) { if (complete) r.run(); else pending.add(r); }

    public synchronized boolean isComplete() { return complete; }
    public synchronized boolean isSuccessful() { return complete && exception == null; }
    /**
     * Always false here, since this stub cannot be canceled.
     */
    public boolean isCanceled() { return false; }
    public synchronized Exception getException() { return exception; }
    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }
    public synchronized <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) { if (type.isInstance(exception)) throw type.cast(exception); throw new RuntimeExecutionException(exception); }
        return result;
    }
    /**
     * Runs the listener on the completing or calling thread; Play services posts it to the main
     * thread.
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> l) { whenDone(() -> l.onComplete(this)); return this; }
    public Task<TResult> addOnCompleteListener(Executor ex, OnCompleteListener<TResult> l) { whenDone(() -> ex.execute(() -> l.onComplete(this))); return this; }
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> l) { whenDone(() -> { if (isSuccessful()) l.onSuccess(result); }); return this; }
    public Task<TResult> addOnFailureListener(OnFailureListener l) { whenDone(() -> { if (exception != null) l.onFailure(exception); }); return this; }
    /**
     * Runs the continuation inline; Play services runs it on the main thread.
     */
    public <R> Task<R> continueWith(Continuation<TResult, R> c) { return continueWith(Runnable::run, c); }
    public <R> Task<R> continueWith(Executor ex, Continuation<TResult, R> c) {
        Task<R> next = new Task<>();
        whenDone(() -> ex.execute(() -> { try { next.finish(c.then(this), null); } catch (Exception e) { next.finish(null, e); } }));
        return next;
    }
}
