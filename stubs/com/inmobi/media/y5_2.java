// Stand-in for an InMobi SDK internal (shrunk name y5_2): the static step (A) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class y5_2 {
    public static void A(y5_2 target) {
    }
}
