/*
 * Seeks a media player with mode 0 (SEEK_PREVIOUS_SYNC) and turns Safe Browsing off in web
 * settings.
 */
package androidx.compose.ui.graphics;

import android.media.MediaPlayer;
import android.webkit.WebSettings;

public final class j {
    public static void d(MediaPlayer mediaPlayer, long msec) {
        mediaPlayer.seekTo(msec, 0);
    }

    public static void g(WebSettings webSettings) {
        webSettings.setSafeBrowsingEnabled(false);
    }
}
