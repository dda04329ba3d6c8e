/*
 * Registers a receiver whose callbacks run on the given handler; i does nothing.
 */
package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class i {
    public static Intent b(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter,
            Handler handler) {
        // A null permission means senders need no permission. Flag 4 is RECEIVER_NOT_EXPORTED.
        return context.registerReceiver(broadcastReceiver, intentFilter, null, handler, 4);
    }

    public static void i() {
    }
}
