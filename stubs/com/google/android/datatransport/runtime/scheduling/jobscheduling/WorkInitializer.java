// Stand-in for the Google data transport SDK's
// com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer with the static
// step (b) that merged runnables of the project call. No Google data transport SDK is here, so the
// step ends there.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    public static void b(WorkInitializer initializer) {
    }
}
