// Stand-in for an InMobi SDK internal (shrunk name R4) whose static step (c) a merged runnable of
// the project calls with no arguments. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class R4 {
    public static void c() {
    }
}
