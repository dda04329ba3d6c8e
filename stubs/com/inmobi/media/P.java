// Stand-in for an InMobi SDK internal (shrunk name P): the static step (a) that merged runnables of the
// project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class P {
    public static void a(kotlin.jvm.functions.Function0<?> function) {
    }
}
