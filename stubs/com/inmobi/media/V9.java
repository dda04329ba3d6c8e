// Stand-in for an InMobi SDK internal (shrunk name V9): the static steps (a) that merged runnables of
// the project call. No InMobi SDK is here, so each step ends there.
package com.inmobi.media;

public class V9 {
    public static void a(kotlin.jvm.functions.Function1<?, ?> function, Y9 target) {
    }

    public static void a(kotlin.jvm.functions.Function1<?, ?> function, U9 target) {
    }
}
