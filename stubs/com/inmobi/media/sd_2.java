// Stand-in for an InMobi SDK internal (shrunk name sd_2) whose static step (b) a merged runnable of
// the project calls with no arguments. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class sd_2 {
    public static void b() {
    }
}
