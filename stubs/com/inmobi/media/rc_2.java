// Stand-in for an InMobi SDK internal (shrunk name rc_2): the static step (a) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class rc_2 {
    public static void a(rc_2 target, Xb value) {
    }

    public static void a(rc_2 target) {
    }

    public static void a(rc_2 target, com.inmobi.ads.InMobiAdRequestStatus status) {
    }
}
