// Stand-in for BidMachine (its media3 player copy)'s
// io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener: only the members that merged
// runnables of the project use. No BidMachine (its media3 player copy) SDK is here, so nothing happens
// and nothing is read.
package io.bidmachine.media3.exoplayer.audio;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        public static void b(EventDispatcher dispatcher, io.bidmachine.media3.exoplayer.DecoderCounters counters) {
        }
    }
}
