// Stand-in for an ironSource SDK internal (shrunk name ql_2): the static step (b) that merged runnables
// of the project call. No ironSource SDK is here, so the step ends there.
package com.ironsource;

public class ql_2 {
    public static void b(com.unity3d.mediation.LevelPlayInitListener listener, al_2 error) {
    }
}
