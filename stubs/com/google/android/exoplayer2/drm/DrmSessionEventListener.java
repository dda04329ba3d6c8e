// Stand-in for ExoPlayer's com.google.android.exoplayer2.drm.DrmSessionEventListener: only the members
// that merged runnables of the project use. No ExoPlayer SDK is here, so nothing happens and nothing is
// read.
package com.google.android.exoplayer2.drm;

public interface DrmSessionEventListener {
    final class EventDispatcher {
        public static void b(EventDispatcher dispatcher, DrmSessionEventListener listener) {
        }

        public static void c(EventDispatcher dispatcher, DrmSessionEventListener listener) {
        }
    }
}
