// Stand-in for an InMobi SDK internal (shrunk name A7): the static step (a) that merged runnables of
// the project call. No InMobi SDK is here, so the step ends there.
package com.inmobi.media;

public class A7 {
    public static void a(A7 target, int index, android.view.ViewGroup first, android.view.ViewGroup second, r7_2 value) {
    }
}
