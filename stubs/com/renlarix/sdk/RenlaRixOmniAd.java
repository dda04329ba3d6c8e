// Stand-in for RenlaRix's com.renlarix.sdk.RenlaRixOmniAd: the static step (e) that merged runnables of
// the project call. No RenlaRix SDK is here, so the step ends there.
package com.renlarix.sdk;

public class RenlaRixOmniAd {
    public static final class AdState {
    }

    public static void e(RenlaRixOmniAd ad, AdState state) {
    }
}
