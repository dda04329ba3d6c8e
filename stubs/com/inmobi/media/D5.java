// Stand-in for an InMobi SDK internal (shrunk name D5) whose static step (a) a merged runnable of
// the project calls with a string. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class D5 {
    public static void a(D5 d5, String value) {
    }
}
