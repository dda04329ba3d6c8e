// Stand-in for an ironSource SDK internal (shrunk name cl_2): the static step (o) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class cl_2 {
    public static void o(cl_2 target, com.unity3d.mediation.LevelPlayAdError error) {
    }
}
