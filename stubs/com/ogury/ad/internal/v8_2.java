// Stand-in for an Ogury SDK internal (shrunk name v8_2): only the members that merged runnables of the
// project use. No Ogury SDK is here, so nothing happens and nothing is read.
package com.ogury.ad.internal;

public class v8_2 {
    public static void a(v8_2 target, kotlin.jvm.functions.Function1<?, ?> callback) {
    }
}
