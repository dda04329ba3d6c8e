// Stand-in for an InMobi SDK internal (shrunk name w5_2) with the static steps (d, e, a, c) that merged
// runnables of the project call. No InMobi SDK is here, so each step ends there.
package com.inmobi.media;

public class w5_2 {
    public static void d(w5_2 target) {
    }

    public static void e(w5_2 target) {
    }

    public static void a(w5_2 target, s0 value) {
    }

    public static void c(w5_2 target) {
    }
}
