// Stand-in for Google DataTransport's SynchronizationGuard (renamed, second spelling): runs a critical section under one lock.
package sync;
public final class SyncGuard {
    public interface CriticalSection { Object execute(); }
    public synchronized Object runCriticalSection(CriticalSection section) { return section.execute(); }
}
