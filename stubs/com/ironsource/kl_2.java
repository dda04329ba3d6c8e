// Stand-in for an ironSource SDK internal (shrunk name kl_2): the static step (j) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class kl_2 {
    public static void j(kl_2 target, com.unity3d.mediation.LevelPlayAdInfo adInfo) {
    }
}
