// Stand-in for ironSource LevelPlay's com.unity3d.mediation.banner.LevelPlayBannerAdView, a type that
// merged runnables of the project only cast to and pass on. No ironSource LevelPlay SDK is here.
package com.unity3d.mediation.banner;

public class LevelPlayBannerAdView {
}
