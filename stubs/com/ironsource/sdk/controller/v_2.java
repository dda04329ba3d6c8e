// Stand-in for an ironSource SDK internal (shrunk name v_2): only the members that merged runnables of
// the project use. No ironSource SDK is here, so nothing happens and nothing is read.
package com.ironsource.sdk.controller;

public class v_2 {
    public static class r_2 {
        public static void a(r_2 target, String value) {
        }
    }
}
