// Stand-in for an InMobi SDK internal (shrunk name E0) with the static steps (a, b) that merged
// runnables of the project call. No InMobi SDK is here, so each step ends there.
package com.inmobi.media;

import android.content.Context;

public class E0 {
    public static void a(Context context, E0 unit) {
    }

    public static void b(E0 unit, ya_2 value) {
    }

    public static void a(E0 unit, kotlin.jvm.functions.Function0<?> request, kotlin.jvm.functions.Function1<?, ?> response) {
    }
}
