/*
 * Makes the job wait until device storage is not low.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;

public final class d_2 {
    public static void f(JobInfo.Builder builder) {
        builder.setRequiresStorageNotLow(true);
    }
}
