// Stand-in for an InMobi SDK internal (shrunk name O0): the static step (a) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class O0 {
    public static void a(O0 target) {
    }
}
