// Stand-in for the BidMachine media3 SDK's io.bidmachine.media3.exoplayer.MediaSourceList with the
// nested class a_2 that merged runnables of the project call. No BidMachine media3 SDK is here.
package io.bidmachine.media3.exoplayer;

import android.util.Pair;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

public class MediaSourceList {
    public static class a_2 {
        public static void f(a_2 listener, Pair pair, MediaLoadData mediaLoadData) {
        }
    }
}
