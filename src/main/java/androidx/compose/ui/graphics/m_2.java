/*
 * Seeks with mode 3, SEEK_CLOSEST, which lands on the exact frame rather than a sync frame; b does
 * nothing.
 */
package androidx.compose.ui.graphics;

import android.media.MediaPlayer;

public final class m_2 {
    public static void b() {
    }

    public static void d(MediaPlayer mediaPlayer, long msec) {
        mediaPlayer.seekTo(msec, 3);
    }
}
