// Stand-in for the BidMachine media3 SDK's
// io.bidmachine.media3.exoplayer.source.MediaSourceEventListener with the nested class EventDispatcher
// that merged runnables of the project call. No BidMachine media3 SDK is here.
package io.bidmachine.media3.exoplayer.source;

public interface MediaSourceEventListener {
    final class EventDispatcher {
        public static void f(EventDispatcher dispatcher, MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        }
    }
}
