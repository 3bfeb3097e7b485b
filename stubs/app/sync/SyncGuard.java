// Stand-in for Google DataTransport's SynchronizationGuard (renamed): runs a critical section under one lock.
package app.sync;
public final class SyncGuard {
    public interface CriticalSection<T> { T execute(); }
    public interface GuardedWork<T> { T execute(); }
    public synchronized <T> T runCriticalSection(CriticalSection<T> section) { return section.execute(); }
}
