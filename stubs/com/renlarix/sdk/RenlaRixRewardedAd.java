// Stand-in for RenlaRix's com.renlarix.sdk.RenlaRixRewardedAd: the static step (b) that merged
// runnables of the project call. No RenlaRix SDK is here, so the step ends there.
package com.renlarix.sdk;

public class RenlaRixRewardedAd {
    public interface Listener {
    }

    public static void b(RenlaRixRewardedAd ad, Listener listener) {
    }
}
