// Stand-in for an InMobi SDK internal (shrunk name rc_2): the static steps (a, b) that merged runnables
// of the project call. No InMobi SDK is here, so each step ends there.
package com.inmobi.media;

public class rc_2 {
    public static void a(rc_2 target, Xb value) {
    }

    public static void a(rc_2 target) {
    }

    public static void a(rc_2 target, com.inmobi.ads.InMobiAdRequestStatus status) {
    }

    public static void a(rc_2 target, byte[] data) {
    }

    public static void a(rc_2 target, java.util.Map<?, ?> values) {
    }

    public static void b(rc_2 target, com.inmobi.ads.InMobiAdRequestStatus status) {
    }
}
