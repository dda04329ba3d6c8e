// Stand-in for BidMachine (its media3 player copy)'s io.bidmachine.media3.common.util.Util: the static
// step (e) that merged runnables of the project call. No BidMachine (its media3 player copy) SDK is
// here, so the step ends there.
package io.bidmachine.media3.common.util;

public class Util {
    public static void e(com.google.common.util.concurrent.SettableFuture<?> future, Runnable runnable, Object value) {
    }
}
