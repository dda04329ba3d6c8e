// Stand-in for an InMobi SDK internal (shrunk name nc_2) with the static step (a) that merged
// runnables of the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class nc_2 {
    public static void a(nc_2 target, Object value) {
    }
}
