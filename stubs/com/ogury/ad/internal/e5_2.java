// Stand-in for an Ogury SDK internal (shrunk name e5_2): the static step (a) that merged runnables of
// the project call. No Ogury SDK is here, so the step ends there.
package com.ogury.ad.internal;

public class e5_2 {
    public static void a(String value, e5_2 target) {
    }
}
