// Stand-in for an InMobi SDK internal (shrunk name y1_2): the static step (g) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class y1_2 {
    public static void g(y1_2 target) {
    }
}
