// Stand-in for the Google data transport runtime's alarm receiver class, whose shrunk static step (a)
// a merged runnable of the project calls with no arguments. No transport runtime is here, so the step
// ends there.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static void a() {
    }
}
