/*
 * Wraps registering a receiver, reading a channel description, and setting the battery requirement
 * of a job.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class u_2 {
    public static Intent b(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 2 is RECEIVER_EXPORTED, so other apps may send broadcasts to this receiver.
        return context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }

    public static void e(NotificationChannel notificationChannel) {
        // The description is read and its value discarded.
        notificationChannel.getDescription();
    }

    public static void f(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }
}
