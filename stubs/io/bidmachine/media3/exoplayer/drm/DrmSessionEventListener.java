// Stand-in for the BidMachine media3 SDK's io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
// with the nested class EventDispatcher that merged runnables of the project call. No BidMachine
// media3 SDK is here.
package io.bidmachine.media3.exoplayer.drm;

public interface DrmSessionEventListener {
    final class EventDispatcher {
        public static void a(EventDispatcher dispatcher, DrmSessionEventListener listener) {
        }

        public static void b(EventDispatcher dispatcher, DrmSessionEventListener listener) {
        }
    }
}
