// Stand-in for BidMachine (its media3 player copy)'s
// io.bidmachine.media3.common.util.NetworkTypeObserver: the static step (a) that merged runnables of
// the project call. No BidMachine (its media3 player copy) SDK is here, so the step ends there.
package io.bidmachine.media3.common.util;

public class NetworkTypeObserver {
    public interface Listener {
    }

    public static void a(NetworkTypeObserver observer, Listener listener) {
    }
}
