// Stand-in for an InMobi SDK internal (shrunk name N3) whose static step (a) a merged runnable of
// the project calls with its owner, no value and a flag. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class N3 {
    public static void a(N3 owner, Object value, boolean flag) {
    }
}
