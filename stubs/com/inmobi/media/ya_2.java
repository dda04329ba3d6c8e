// Stand-in for an InMobi SDK internal (shrunk name ya_2): the static step (a) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class ya_2 {
    public static void a(ya_2 target, String value) {
    }
}
