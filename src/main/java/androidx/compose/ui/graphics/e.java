/*
 * Wraps creating a notification channel and enqueueing a job work item.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

public final class e {
    public static NotificationChannel a(int importance, String id, String name) {
        // Importance comes first here but last in the constructor.
        return new NotificationChannel(id, name, importance);
    }

    public static void e(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
