// Stand-in for an InMobi SDK internal (shrunk name M5): the static step (c) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class M5 {
    public static void c(M5 target) {
    }
}
