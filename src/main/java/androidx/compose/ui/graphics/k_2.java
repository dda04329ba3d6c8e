/*
 * Seeks a media player with a fixed mode and registers a receiver on a loading activity.
 */
package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.MediaPlayer;

import com.mbridge.msdk.out.LoadingActivity;

public final class k_2 {
    public static void c(MediaPlayer mediaPlayer, long j) {
        // Mode 1 is SEEK_NEXT_SYNC, which seeks to the sync frame at or after j ms.
        mediaPlayer.seekTo(j, 1);
    }

    public static void e(LoadingActivity loadingActivity, BroadcastReceiver broadcastReceiver,
            IntentFilter intentFilter) {
        // Flag 4 is RECEIVER_NOT_EXPORTED, which blocks other apps from sending to it.
        loadingActivity.registerReceiver(broadcastReceiver, intentFilter, 4);
    }
}
