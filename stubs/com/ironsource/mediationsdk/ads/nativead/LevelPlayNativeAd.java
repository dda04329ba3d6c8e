// Stand-in for ironSource's com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd: only the
// members that merged runnables of the project use. No ironSource SDK is here, so nothing happens and
// nothing is read.
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {
    public static void e(LevelPlayNativeAd ad, com.ironsource.mediationsdk.logger.IronSourceError error) {
    }
}
