// Stand-in for ironSource's com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter:
// the static step (a) that merged runnables of the project call. No ironSource SDK is here, so the step
// ends there.
package com.ironsource.adapters.vungle.rewardedvideo;

public class VungleRewardedVideoAdapter {
    public static void a(com.vungle.ads.RewardedAd ad) {
    }
}
