/*
 * Sets the change reason on a track change event builder to code i.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class x_2 {
    public static void d(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }
}
