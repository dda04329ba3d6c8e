// Stand-in for BidMachine (its media3 player copy)'s
// io.bidmachine.media3.exoplayer.ExoPlayerImplInternal: the static step (b) that merged runnables of
// the project call. No BidMachine (its media3 player copy) SDK is here, so the step ends there.
package io.bidmachine.media3.exoplayer;

public class ExoPlayerImplInternal {
    public static void b(ExoPlayerImplInternal internal, PlayerMessage message) {
    }
}
