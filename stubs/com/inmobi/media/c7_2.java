// Stand-in for an InMobi SDK internal (shrunk name c7_2): the static steps (a, d) that merged runnables
// of the project call. No InMobi SDK is here, so each step ends there.
package com.inmobi.media;

public class c7_2 {
    public static void a(c7_2 target) {
    }

    public static void d(c7_2 target) {
    }
}
