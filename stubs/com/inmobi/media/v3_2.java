// Stand-in for an InMobi SDK internal (shrunk name v3_2): the static step (a) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class v3_2 {
    public static void a(Integer value, android.content.Context context) {
    }

    public static void a(java.util.Map<?, ?> values, android.content.Context context) {
    }
}
