// Stand-in for an InMobi SDK internal (shrunk name n0_2): the static step (a) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class n0_2 {
    public static void a(o0_2 target) {
    }
}
