// Stand-in for ExoPlayer's com.google.android.exoplayer2.audio.AudioRendererEventListener: only the
// members that merged runnables of the project use. No ExoPlayer SDK is here, so nothing happens and
// nothing is read.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        public static void e(EventDispatcher dispatcher, com.google.android.exoplayer2.decoder.DecoderCounters counters) {
        }

        public static void c(EventDispatcher dispatcher, String value) {
        }

        public static void b(EventDispatcher dispatcher, Exception error) {
        }

        public static void d(EventDispatcher dispatcher, com.google.android.exoplayer2.Format format, com.google.android.exoplayer2.decoder.DecoderReuseEvaluation evaluation) {
        }
    }
}
