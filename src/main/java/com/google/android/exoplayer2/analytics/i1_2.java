package com.google.android.exoplayer2.analytics;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.media.metrics.TrackChangeEvent;

/**
 * Two static pass-throughs. One builds a RadialGradient from two circles, long colors, stops and a
 * tile mode. The other sets the video height on a TrackChangeEvent.Builder.
 */
public final class i1_2 {
    public static RadialGradient a(final float startX, final float startY, final float startRadius, final float endX,
            final float endY, final float endRadius, final long[] colors, final float[] stops,
            final Shader.TileMode tileMode) {
        // Arguments go to the two-circle constructor in the same order, and the colors are color
        // longs rather than int ARGB values.
        return new RadialGradient(startX, startY, startRadius, endX, endY, endRadius, colors, stops, tileMode);
    }

    public static void b(final TrackChangeEvent.Builder builder, final int height) {
        builder.setHeight(height);
    }
}
