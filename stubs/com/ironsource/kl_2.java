// Stand-in for a ironSource SDK internal (shrunk name kl_2) with the static steps (f, j) that merged
// runnables of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdInfo;

public class kl_2 {
    public static void f(kl_2 target, LevelPlayAdInfo adInfo) {
    }

    public static void j(kl_2 target, com.unity3d.mediation.LevelPlayAdInfo adInfo) {
    }
}
