// Stand-in for an InMobi SDK internal (shrunk name H5): the static step (a) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class H5 {
    public static void a(H5 target, m8_2 value) {
    }
}
