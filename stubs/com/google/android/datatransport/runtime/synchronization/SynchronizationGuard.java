// Stand-in for Google DataTransport's SynchronizationGuard: runs a critical section under one lock.
package com.google.android.datatransport.runtime.synchronization;
public final class SynchronizationGuard {
    public interface CriticalSection<T> { T execute(); }
    /**
     * Uses a Java monitor here; the library's store runs the section in a database transaction.
     */
    public synchronized <T> T runCriticalSection(CriticalSection<T> section) { return section.execute(); }
}
