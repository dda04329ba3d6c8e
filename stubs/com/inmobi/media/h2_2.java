// Stand-in for an InMobi SDK internal (shrunk name h2_2) whose static steps (a, b) a merged runnable of
// the project calls with no arguments. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class h2_2 {
    public static void a() {
    }

    public static void b(String tag, boolean flag, N4 first, L1 second) {
    }
}
