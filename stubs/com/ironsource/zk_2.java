// Stand-in for a ironSource SDK internal (shrunk name zk_2) with the static steps (u, v, h, m) that merged
// runnables of the project call. No ironSource SDK is here, so each step ends there.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdInfo;

public class zk_2 {
    public static void u(zk_2 target, LevelPlayAdInfo adInfo) {
    }

    public static void m(zk_2 target, com.unity3d.mediation.LevelPlayAdInfo adInfo) {
    }

    public static void v(zk_2 target, com.unity3d.mediation.LevelPlayAdError error) {
    }

    public static void h(zk_2 target) {
    }
}
