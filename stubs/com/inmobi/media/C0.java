// Stand-in for an InMobi SDK internal (shrunk name C0): only the members that merged runnables of the
// project use. No InMobi SDK is here, so nothing happens and nothing is read.
package com.inmobi.media;

public class C0 {
    public static void a(E0 unit, java.lang.ref.WeakReference<?> reference) {
    }

    public static void b(E0 unit, java.lang.ref.WeakReference<?> reference) {
    }
}
