/*
 * Wraps receiver registration and the creation of a typeface builder from a file descriptor.
 */
package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;

import java.io.FileDescriptor;

public final class h {
    public static Intent c(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 4 is RECEIVER_NOT_EXPORTED, so other apps cannot send to this receiver. The result
        // is a matching sticky intent, or null.
        return context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static Typeface.Builder e(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }
}
