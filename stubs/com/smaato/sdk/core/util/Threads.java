// Stand-in for Smaato's com.smaato.sdk.core.util.Threads: only the members that merged runnables of
// the project use. No Smaato SDK is here, so nothing happens and nothing is read.
package com.smaato.sdk.core.util;

public class Threads {
    public static void a(Runnable runnable, java.util.concurrent.atomic.AtomicBoolean flag) {
    }
}
