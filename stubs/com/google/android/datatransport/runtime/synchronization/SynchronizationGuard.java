// Stand-in for Google's data transport runtime SynchronizationGuard: only the critical-section type
// that a merged callback of the project implements.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
