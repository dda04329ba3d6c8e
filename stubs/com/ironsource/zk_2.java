// Stand-in for an ironSource SDK internal (shrunk name zk_2): the static step (m) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class zk_2 {
    public static void m(zk_2 target, com.unity3d.mediation.LevelPlayAdInfo adInfo) {
    }
}
