// Stand-in for an InMobi SDK internal (shrunk name m3_2) whose static step (I) a merged runnable of
// the project calls with no arguments. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class m3_2 {
    public static void I() {
    }
}
