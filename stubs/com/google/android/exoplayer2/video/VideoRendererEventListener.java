// Stand-in for ExoPlayer's com.google.android.exoplayer2.video.VideoRendererEventListener: its
// EventDispatcher's shrunk static steps (c, i, f) that a merged runnable of the project calls with the
// decoder counters. No player is here, so the event ends there.
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface VideoRendererEventListener {
    final class EventDispatcher {
        public static void c(EventDispatcher dispatcher, DecoderCounters counters) {
        }

        public static void i(EventDispatcher dispatcher, Format format, DecoderReuseEvaluation evaluation) {
        }

        public static void f(EventDispatcher dispatcher, VideoSize videoSize) {
        }
    }
}
