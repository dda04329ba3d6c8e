/*
 * Wraps two platform calls: setting a fixed player name on playback metrics, and reading one
 * rounded corner from window insets.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class c_2 {
    public static PlaybackMetrics.Builder b(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }

    public static RoundedCorner c(WindowInsets insets) {
        // Position 2 is the bottom-right corner. The result is null when there is no such corner.
        return insets.getRoundedCorner(2);
    }
}
