// Stand-in for Facebook's com.facebook.bolts.Task: only the members that merged runnables of the
// project use. No Facebook SDK is here, so nothing happens and nothing is read.
package com.facebook.bolts;

public class Task {
    public static final class Companion {
        public static void b(java.util.concurrent.ScheduledFuture<?> future, TaskCompletionSource source) {
        }

        public static void f(TaskCompletionSource source) {
        }
    }
}
