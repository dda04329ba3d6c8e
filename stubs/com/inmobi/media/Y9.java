// Stand-in for an InMobi SDK internal (shrunk name Y9): the static steps (a, b) that merged runnables
// of the project call. No InMobi SDK is here, so each step ends there.
package com.inmobi.media;

public class Y9 {
    public static void a(kotlin.jvm.functions.Function1<?, ?> function, Y9 target) {
    }

    public static void b(kotlin.jvm.functions.Function1<?, ?> function, Y9 target) {
    }
}
