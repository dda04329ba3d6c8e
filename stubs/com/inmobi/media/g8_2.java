// Stand-in for an InMobi SDK internal (shrunk name g8_2) with the static steps (x, A) that merged
// runnables of the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;

public class g8_2 {
    public static void x(g8_2 target, AdMetaInfo info) {
    }

    public static void A(g8_2 target) {
    }
}
