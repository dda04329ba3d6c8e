// Stand-in for an ironSource SDK internal (shrunk name pj_2): the static steps (b, c) that merged
// runnables of the project call. No ironSource SDK is here, so each step ends there.
package com.ironsource;

public class pj_2 {
    public static void b(com.unity3d.ironsourceads.InitListener listener, ir value) {
    }

    public static void c(com.unity3d.ironsourceads.InitListener listener) {
    }
}
