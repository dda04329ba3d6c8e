// Stand-in for an ironSource SDK internal (shrunk name ql_2): the static steps (b, e) that merged
// runnables of the project call. No ironSource SDK is here, so each step ends there.
package com.ironsource;

public class ql_2 {
    public static void b(com.unity3d.mediation.LevelPlayInitListener listener, al_2 error) {
    }

    public static void e(com.unity3d.mediation.LevelPlayInitListener listener, ir value) {
    }
}
