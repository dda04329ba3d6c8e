// Stand-in for an Ogury SDK internal (shrunk name h1_2): the static step (a) that merged runnables of
// the project call. No Ogury SDK is here, so the step ends there.
package com.ogury.ad.internal;

public class h1_2 {
    public static void a(h1_2 target, kotlin.jvm.functions.Function0<?> function) {
    }
}
