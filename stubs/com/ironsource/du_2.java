// Stand-in for an ironSource SDK internal (shrunk name du_2): only the members that merged runnables
// of the project use. No ironSource SDK is here, so nothing happens and nothing is read.
package com.ironsource;

public class du_2 {
    public static void c(com.ironsource.mediationsdk.testSuite.TestSuiteActivity activity, com.unity3d.mediation.banner.LevelPlayBannerAdView view) {
    }
}
