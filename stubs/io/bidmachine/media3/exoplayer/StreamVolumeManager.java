// Stand-in for BidMachine (its media3 player copy)'s
// io.bidmachine.media3.exoplayer.StreamVolumeManager: only the members that merged runnables of the
// project use. No BidMachine (its media3 player copy) SDK is here, so nothing happens and nothing is
// read.
package io.bidmachine.media3.exoplayer;

public class StreamVolumeManager {
    public static final class b_2 {
        public static void a(StreamVolumeManager manager) {
        }
    }
}
