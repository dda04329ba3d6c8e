// Stand-in for ironSource LevelPlay's com.unity3d.ironsourceads.banner.BannerAdView, named by a merged
// runnable of the project; the project uses none of its members.
package com.unity3d.ironsourceads.banner;

public class BannerAdView {
}
