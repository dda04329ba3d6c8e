// Stand-in for Vungle's com.vungle.ads.internal.session.UnclosedAdDetector: the static steps (b, c)
// that merged runnables of the project call. No Vungle SDK is here, so each step ends there.
package com.vungle.ads.internal.session;

public class UnclosedAdDetector {
    public static void b(UnclosedAdDetector detector) {
    }

    public static void c(UnclosedAdDetector detector, String value) {
    }
}
