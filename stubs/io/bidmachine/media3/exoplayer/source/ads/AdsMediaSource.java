// Stand-in for the BidMachine media3 SDK's io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource
// with the static step (b) and the nested class c_2 that merged runnables of the project call. No
// BidMachine media3 SDK is here, so the step ends there.
package io.bidmachine.media3.exoplayer.source.ads;

public class AdsMediaSource {
    public static void b(AdsMediaSource source, c_2 value) {
    }

    public static class c_2 {
    }
}
