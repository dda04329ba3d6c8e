// Stand-in for an InMobi SDK internal (shrunk name m3_2) with static steps (I, K, M, O) that merged runnables of
// the project call with no arguments. No InMobi SDK is here, so each step ends there.
package com.inmobi.media;

public class m3_2 {
    public static void I() {
    }

    public static void K() {
    }

    public static void M() {
    }

    public static void O() {
    }
}
