/*
 * Sets the track state to 1, TRACK_STATE_ON.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class w_2 {
    public static void d(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }
}
