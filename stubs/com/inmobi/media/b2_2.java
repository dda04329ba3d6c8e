// Stand-in for an InMobi SDK internal (shrunk name b2_2): the static step (a) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class b2_2 {
    public static void a(V1 target, b2_2 config, android.os.Handler handler) {
    }
}
