// Stand-in for Google data transport's
// com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService: only the
// members that merged runnables of the project use. No Google data transport SDK is here, so nothing
// happens and nothing is read.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class JobInfoSchedulerService {
    public static void a(JobInfoSchedulerService service, android.app.job.JobParameters params) {
    }
}
