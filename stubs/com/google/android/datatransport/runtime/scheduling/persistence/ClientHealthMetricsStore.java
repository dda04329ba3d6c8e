// Stand-in for Google's data transport runtime ClientHealthMetricsStore, whose metrics a merged
// callback of the project loads.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    Object loadClientMetrics();
}
