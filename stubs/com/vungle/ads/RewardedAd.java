// Stand-in for Vungle's com.vungle.ads.RewardedAd, named by a merged runnable of the project; the
// project uses none of its members.
package com.vungle.ads;

public class RewardedAd {
}
