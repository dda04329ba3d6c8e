// Stand-in for an InMobi SDK internal (shrunk name f1_2) with the static step (b) that merged
// runnables of the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class f1_2 {
    public static void b(k_2 target, String value) {
    }
}
