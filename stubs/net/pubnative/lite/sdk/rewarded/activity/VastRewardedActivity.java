// Stand-in for HyBid's net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity: only the members
// that merged runnables of the project use. No HyBid SDK is here, so nothing happens and nothing is
// read.
package net.pubnative.lite.sdk.rewarded.activity;

public class VastRewardedActivity {
    public static void d(VastRewardedActivity activity) {
    }
}
