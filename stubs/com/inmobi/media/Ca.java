// Stand-in for an InMobi SDK internal (shrunk name Ca) with the static step (a) that merged runnables
// of the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class Ca {
    public static void a(Ca target) {
    }
}
