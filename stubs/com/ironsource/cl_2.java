// Stand-in for a ironSource SDK internal (shrunk name cl_2) with the static steps (k, j, h, o) that
// merged runnables of the project call. No ironSource SDK is here, so each step ends there.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;

public class cl_2 {
    public static void k(cl_2 target, LevelPlayReward reward) {
    }

    public static void j(cl_2 target) {
    }

    public static void h(cl_2 target, LevelPlayAdInfo adInfo) {
    }

    public static void o(cl_2 target, com.unity3d.mediation.LevelPlayAdError error) {
    }
}
